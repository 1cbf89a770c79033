/* Stand-in for the android-permissions library's DeniedPermissions: the names of the permissions denied. */
package com.intentfilter.androidpermissions.models;

import java.util.ArrayList;

public class DeniedPermissions extends ArrayList<String> {
}
