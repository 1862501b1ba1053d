/*
 * The constructor takes four values and keeps none of them, and the class has no other members.
 */
package com.sc.lk.education.jni;

public class StatusControlUnit {

	public StatusControlUnit(String limitFile,int defaultDevice,int buffTime,int mediaSw) {
	}
	
}
