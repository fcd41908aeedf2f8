/*
 * Stu plus an Rst object, not a list, holding Msg and an Integer Scd.
 */
package com.sq.jzq.bean;

public class DeleteItemResult {
    public Integer Stu;
    public ApplyResult Rst;
    public class  ApplyResult{
     public String Msg;
     public Integer Scd;
    }
}
