/*
 * Stand-in for the outside image-picker sample (com.example.testpic), written from this app's
 * calls: the paths of the pictures the job-photo grid shows.
 */
package com.example.testpic;

import java.util.ArrayList;
import java.util.List;

public class Bimp {
	public static List<String> drr = new ArrayList<String>();
}
