/*
 * Builds a chapter code string from a two-digit section code, chosen by chapter 0 to 16, followed
 * by the one-based question number padded to at least two digits. The result is a plain decimal
 * string, such as "1101" for the first question of chapter 0.
 */
package com.elvevik.demo.util;

public class ChapterUtil {
    private ChapterUtil() {

    }

    /**
     * 生成章节字符串
     */
    public static String getChapter(int chapter, int questionId) {
        StringBuffer buf = new StringBuffer();
        // The codes run 11–17, 21–23, 31–32, 41–43 and 51–52. A chapter outside 0–16 adds nothing,
        // which leaves only the question part.
        switch (chapter) {
            case 0:
                buf.append("11");
                break;
            case 1:
                buf.append("12");
                break;
            case 2:
                buf.append("13");
                break;
            case 3:
                buf.append("14");
                break;
            case 4:
                buf.append("15");
                break;
            case 5:
                buf.append("16");
                break;
            case 6:
                buf.append("17");
                break;
            case 7:
                buf.append("21");
                break;
            case 8:
                buf.append("22");
                break;
            case 9:
                buf.append("23");
                break;
            case 10:
                buf.append("31");
                break;
            case 11:
                buf.append("32");
                break;
            case 12:
                buf.append("41");
                break;
            case 13:
                buf.append("42");
                break;
            case 14:
                buf.append("43");
                break;
            case 15:
                buf.append("51");
                break;
            case 16:
                buf.append("52");
                break;
            default:
                break;
        }
        // questionId is zero-based: for chapter 8 and questionId 4, "22" + "0" + "5" gives "2205",
        // while questionId 12 appends "13" unpadded.
        if (questionId < 9) {
            buf.append(0).append(questionId + 1);
        } else {
            buf.append(questionId + 1);
        }
        return buf.toString();
    }
}
