package com.dorvetec.ohbike.permission;

public class StatusCodes{
	public static int okCode = 1;
}
