/*
 * Mutable static string keys naming a saved message's id, text and date.
 */
package com.zalneno.viewingujarati.constant;

public class ConstantSaveMsg {

    public static String ID = "id";
    public static String MESSAGE = "message";
    public static String MSG_DATE = "msgDate";
}
