/*
 * Stu plus an Rst object holding two strings, S and Y.
 */
package com.sq.jzq.bean;

public class Yyzz {
    public Integer Stu;
    public YyzzDetail Rst;
    public class  YyzzDetail{
        public String S;
        public String Y;
    }
}
