package com.sm3.myCom.ui;

import javax.microedition.lcdui.Image;

/**
 * 此类用来控制在<code>myList</code>中显示的具体内容。
 * 
 */
public class myListContent
{
    /**
     * Holds what one list row shows. Any image or text that was not given stays null, so readers
     * of these getters must allow for null.
     */
    private Image lstImg, lstImg1; //图标
    private String l1txt, l2txt; //显示文字

    /**
     * 构造器
     * @param lstImg 第一个图标
     * @param lstImg1 第二个图标
     * @param l1txt 第一行文字
     * @param l2txt 第二行文字
     */
    public myListContent(Image lstImg, Image lstImg1, String l1txt, String l2txt)
    {
        this.lstImg = lstImg;
        this.lstImg1 = lstImg1;
        this.l1txt = l1txt;
        this.l2txt = l2txt;
    }

    /**
     * 构造器
     * @param lstImg
     * @param l1txt
     * @param l2txt
     */
    public myListContent(Image lstImg, String l1txt, String l2txt)
    {
        this.lstImg = lstImg;
        this.lstImg1 = null;
        this.l1txt = l1txt;
        this.l2txt = l2txt;
    }

    /**
     * 构造器
     * @param lstImg
     * @param lstImg1
     * @param l1txt
     */
    public myListContent(Image lstImg, Image lstImg1, String l1txt)
    {
        this.lstImg = lstImg;
        this.lstImg1 = lstImg1;
        this.l1txt = l1txt;
        this.l2txt = null;
    }

    /**
     * 构造器
     * @param lstImg
     * @param l1txt
     */
    public myListContent(Image lstImg, String l1txt)
    {
        this.lstImg = lstImg;
        this.lstImg1 = null;
        this.l1txt = l1txt;
        this.l2txt = null;
    }

    /**
     * 构造器
     * @param l1txt
     */
    public myListContent(String l1txt)
    {
        this.lstImg = null;
        this.lstImg1 = null;
        this.l1txt = l1txt;
        this.l2txt = null;
    }

    public String getL1txt()
    {
        return l1txt;
    }

    public String getL2txt()
    {
        return l2txt;
    }

    public Image getLstImg1()
    {
        return lstImg1;
    }

    public Image getLstImg()
    {
        return lstImg;
    }
}
