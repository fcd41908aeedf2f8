/*
 * Stu plus Rst wrapping Lst, a list of MyCircleResult records of four strings: SE, SR, ID and CT.
 */
package com.sq.jzq.bean;

import java.util.List;

public class MyMsgCircle {
    public Integer Stu;
    public CircleResult Rst;
    public class  CircleResult{
     public List<MyCircleResult>Lst;
    }
    public class  MyCircleResult{
     public String SE;
     public String SR;
     public String ID;
     public String CT;
    }
}
