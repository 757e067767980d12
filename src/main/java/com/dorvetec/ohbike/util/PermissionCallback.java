/*
 * Receives a permission request's outcome, keyed by its request code.
 */
package com.dorvetec.ohbike.util;

import java.util.ArrayList;

public interface PermissionCallback {
    void onGrantedSuccessful(int requestCode);
    void onGrantedFailed(int requestCode, ArrayList<String> deniedPermissions);
}
