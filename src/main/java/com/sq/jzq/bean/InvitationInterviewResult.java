/*
 * Stu plus a single Rst object, not a list, carrying eight string fields such as U, S, CE and CT.
 */
package com.sq.jzq.bean;

public class InvitationInterviewResult {
    public Integer Stu;
    public InvitationInterviewResults Rst;
    public class  InvitationInterviewResults{
     public String U;
     public String S;
     public String CE;
     public String IE;
     public String JE;
     public String CT;
     public String ME;
     public String PE;
    }
}
