/*
 * Parallel arrays, matched by index, describe the permissions to request, alongside the code that
 * identifies the request's result.
 */
package com.dorvetec.ohbike.util;

public class PermissionRequest {
	public int[] appOpCodes;
	public String[] appOpNames;
	public String[] permissions;
	public int requestCode;

}
