/*
 * sendFile returns at once without using any of its four arguments.
 */
package io;

public class sendMail{
	public static void sendFile(String fileAttachment,String to,String subj,String filename) throws Exception{
	}
}
