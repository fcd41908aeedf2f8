/*
 * Stu plus an Rst whose Lst is a list of plain strings rather than records.
 */
package com.sq.jzq.bean;

import java.util.List;

public class HomeImagerResult {
    public Integer Stu;
    public HomeImager Rst;
    public class  HomeImager{
     public List<String>Lst;
    }
}
