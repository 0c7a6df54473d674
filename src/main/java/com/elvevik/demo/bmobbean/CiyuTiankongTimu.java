package com.elvevik.demo.bmobbean;

/**
 * 词语填空: the question is a sentence with a blank, the options are words.
 */
public class CiyuTiankongTimu extends ChoiceTimu {
}
