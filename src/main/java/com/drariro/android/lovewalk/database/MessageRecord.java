/*
 * A plain mutable holder with public fields and no checks, so any value, including the isRead
 * codes, is kept as assigned.
 */
package com.drariro.android.lovewalk.database;

/**
 * One row of the msg table: a message the server sent (msgType 1 friend request, 2 race invitation, 3 movement
 * message, 4 notice) or one the app made itself. isRead is 1 while unread and 2 once read.
 */
public class MessageRecord {
	public int id;
	public int msgId;
	public String msgTime;
	public int msgType;
	public int fromId;
	public String nickname;
	public int toId;
	public String toMsg;
	public int isRead;
}
