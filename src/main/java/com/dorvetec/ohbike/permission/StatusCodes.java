/*
 * Holds one mutable static page counter that starts at 1.
 */
package com.dorvetec.ohbike.permission;

public class StatusCodes{
	public static int currentPage = 1;
}
