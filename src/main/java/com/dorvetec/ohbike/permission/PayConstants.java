/*
 * String constants naming payment types and result states; the fields are public and not final, so
 * any code can reassign them.
 */
package com.dorvetec.ohbike.permission;

public class PayConstants{
	public static String depositType="deposit";
	public static String normalType="normal";
	public static String alipayType="alipay";
	public static String emptyValue="";
	public static String successResult="success";
	public static String failResult="fail";
	public static String cancelResult="cancel";
	public static String invalidResult="invalid";
}
