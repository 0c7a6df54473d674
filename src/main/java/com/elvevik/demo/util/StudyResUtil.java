/*
 * Turns study content into web addresses. Lesson codes map to fixed lesson pages, whose folder is
 * then swapped for the selected language. Chapter names map to micro-lesson videos held in a
 * static cache of Weike rows. The cache starts as an empty list and is filled only by initWeike's
 * asynchronous Bmob query, which replaces it and broadcasts GET_WEIKE_SUCCESS. Lookups never wait
 * for that query, so a lookup made before the broadcast sees the empty list. Lesson lookups read
 * the shared GlobalData.lauguage index on every call.
 */
package com.elvevik.demo.util;

import android.content.Context;
import android.content.Intent;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.elvevik.demo.application.GlobalData;
import com.elvevik.demo.bmobbean.Weike;

import java.util.ArrayList;
import java.util.List;

public class StudyResUtil {
    /**
     * Shared cache of Weike rows. It starts empty, not null, and only initWeike replaces it, and
     * then always with a non-empty list.
     */
    private static List<Weike> weikeList = new ArrayList<>();
    /**
     * Ten language names, the same count as the language indices 0 to 9 handled in getLessonUrl.
     */
    public static String[] items = new String[]{"汉语", "俄语", "西班牙语", "日语", "英语",
            "法语", "阿拉伯语", "德语", "韩语", "泰语"};

    /**
     * Builds the Chinese lesson URL first, then swaps its html/ folder for the folder of the
     * selected language. Every URL from getLessonUrl_cn begins with the replaced prefix, so the
     * swap always applies. For example, code 1203 with lauguage 4 gives the
     * html-en/shenghuo/yongcan.html page, while lauguage 0 or any index outside 1 to 9 returns the
     * Chinese page unchanged.
     */
    public static String getLessonUrl(String lessonCode){
        String url = getLessonUrl_cn(lessonCode);
        // Null comes back only for a null or empty code, since getLessonUrl_cn falls back to a
        // default page for unknown codes.
        if(url==null){
            return null;
        }
        // The index is read fresh on each call, so changing GlobalData.lauguage switches the
        // language for later lookups without any reset.
        if(GlobalData.lauguage==0){
            return url;
        }else if(GlobalData.lauguage==1){
            return url.replace("http://www.lessons.example/html/","http://www.lessons.example/html-ru/");
        }else if(GlobalData.lauguage==2){
            return url.replace("http://www.lessons.example/html/","http://www.lessons.example/html-sp/");
        }else if(GlobalData.lauguage==3){
            return url.replace("http://www.lessons.example/html/","http://www.lessons.example/html-jp/");
        }else if(GlobalData.lauguage==4){
            return url.replace("http://www.lessons.example/html/","http://www.lessons.example/html-en/");
        }else if(GlobalData.lauguage==5){
            return url.replace("http://www.lessons.example/html/","http://www.lessons.example/html-fr/");
        }else if(GlobalData.lauguage==6){
            return url.replace("http://www.lessons.example/html/","http://www.lessons.example/html-ar/");
        }else if(GlobalData.lauguage==7){
            return url.replace("http://www.lessons.example/html/","http://www.lessons.example/html-ge/");
        }else if(GlobalData.lauguage==8){
            return url.replace("http://www.lessons.example/html/","http://www.lessons.example/html-ko/");
        }else if(GlobalData.lauguage==9){
            return url.replace("http://www.lessons.example/html/","http://www.lessons.example/html-th/");
        }else{
            return url;
        }
    }


    /**
     * Maps a lesson code to its page. Codes starting with 1 go to the shenghuo folder, 2 to xuexi,
     * 3 to gongzuo, 4 to chuxing and 5 to yingji. Matching is exact string comparison, so a code
     * with spaces or extra digits counts as unknown.
     */
    public static String getLessonUrl_cn(String lessonCode){
        String url = null;
        // Null and empty codes return null rather than the default page.
        if(lessonCode==null ||
                lessonCode.length()==0)
            return null;
        // The chain is checked from top to bottom and stops at the first equal code. Each code
        // appears once, so the order does not change the result.
        if(lessonCode.equals("1101")){
            url = "http://www.lessons.example/html/shenghuo/dazhaohu.html";
        }else if(lessonCode.equals("1102")){
            url = "http://www.lessons.example/html/shenghuo/zuojieshao.html";
        }else if(lessonCode.equals("1103")){
            url = "http://www.lessons.example/html/shenghuo/liaoyizhuo.html";
        }else if(lessonCode.equals("1104")){
            url = "http://www.lessons.example/html/shenghuo/wenjinkuang.html";
        }else if(lessonCode.equals("1105")){
            url = "http://www.lessons.example/html/shenghuo/huajiaxiang.html";
        }else if(lessonCode.equals("1106")){
            url = "http://www.lessons.example/html/shenghuo/shuoqinyou.html";
        }else if(lessonCode.equals("1107")){
            url = "http://www.lessons.example/html/shenghuo/tanxinqing.html";
        }else if(lessonCode.equals("1201")){
            url = "http://www.lessons.example/html/shenghuo/dingcan.html";
        }else if(lessonCode.equals("1202")){
            url = "http://www.lessons.example/html/shenghuo/diancai.html";
        }else if(lessonCode.equals("1203")){
            url = "http://www.lessons.example/html/shenghuo/yongcan.html";
        }else if(lessonCode.equals("1204")){
            url = "http://www.lessons.example/html/shenghuo/waimai.html";
        }else if(lessonCode.equals("1301")){
            url = "http://www.lessons.example/html/shenghuo/shangchaoshi.html";
        }else if(lessonCode.equals("1302")){
            url = "http://www.lessons.example/html/shenghuo/qujishi.html";
        }else if(lessonCode.equals("1303")){
            url = "http://www.lessons.example/html/shenghuo/guangshangchang.html";
        }else if(lessonCode.equals("1304")){
            url = "http://www.lessons.example/html/shenghuo/tuihuanhuo.html";
        }else if(lessonCode.equals("1401")){
            url = "http://www.lessons.example/html/shenghuo/kandianying.html";
        }else if(lessonCode.equals("1402")){
            url = "http://www.lessons.example/html/shenghuo/tingyinyue.html";
        }else if(lessonCode.equals("1403")){
            url = "http://www.lessons.example/html/shenghuo/kanxi.html";
        }else if(lessonCode.equals("1404")){
            url = "http://www.lessons.example/html/shenghuo/jianshen.html";
        }else if(lessonCode.equals("1405")){
            url = "http://www.lessons.example/html/shenghuo/kanbisai.html";
        }else if(lessonCode.equals("1501")){
            url = "http://www.lessons.example/html/shenghuo/jiuzhen.html";
        }else if(lessonCode.equals("1502")){
            url = "http://www.lessons.example/html/shenghuo/tanshi.html";
        }else if(lessonCode.equals("1503")){
            url = "http://www.lessons.example/html/shenghuo/maiyao.html";
        }else if(lessonCode.equals("1504")){
            url = "http://www.lessons.example/html/shenghuo/zhongyi.html";
        }else if(lessonCode.equals("1601")){
            url = "http://www.lessons.example/html/shenghuo/meirongmeifa.html";
        }else if(lessonCode.equals("1602")){
            url = "http://www.lessons.example/html/shenghuo/shoufakuaidi.html";
        }else if(lessonCode.equals("1603")){
            url = "http://www.lessons.example/html/shenghuo/jiehuanwupin.html";
        }else if(lessonCode.equals("1604")){
            url = "http://www.lessons.example/html/shenghuo/bankabanzheng.html";
        }else if(lessonCode.equals("1605")){
            url = "http://www.lessons.example/html/shenghuo/baoxianlipei.html";
        }else if(lessonCode.equals("1606")){
            url = "http://www.lessons.example/html/shenghuo/zufangbanjia.html";
        }else if(lessonCode.equals("1701")){
            url = "http://www.lessons.example/html/shenghuo/jierijiaqi.html";
        }else if(lessonCode.equals("1702")){
            url = "http://www.lessons.example/html/shenghuo/jieqifengsu.html";
        }else if(lessonCode.equals("2101")){
            url = "http://www.lessons.example/html/xuexi/xueputonghua.html";
        }else if(lessonCode.equals("2102")){
            url = "http://www.lessons.example/html/xuexi/shizixiezi.html";
        }else if(lessonCode.equals("2103")){
            url = "http://www.lessons.example/html/xuexi/shengxue.html";
        }else if(lessonCode.equals("2104")){
            url = "http://www.lessons.example/html/xuexi/xiaoyuanshenghuo.html";
        }else if(lessonCode.equals("2105")){
            url = "http://www.lessons.example/html/xuexi/biye.html";
        }else if(lessonCode.equals("2201")){
            url = "http://www.lessons.example/html/xuexi/xishou.html";
        }else if(lessonCode.equals("2202")){
            url = "http://www.lessons.example/html/xuexi/zuofan.html";
        }else if(lessonCode.equals("2203")){
            url = "http://www.lessons.example/html/xuexi/yanghua.html";
        }else if(lessonCode.equals("2204")){
            url = "http://www.lessons.example/html/xuexi/yongjiadian.html";
        }else if(lessonCode.equals("2301")){
            url = "http://www.lessons.example/html/xuexi/shangwang.html";
        }else if(lessonCode.equals("2302")){
            url = "http://www.lessons.example/html/xuexi/nongjiashuwu.html";
        }else if(lessonCode.equals("2303")){
            url = "http://www.lessons.example/html/xuexi/weishengzhishi.html";
        }else if(lessonCode.equals("2304")){
            url = "http://www.lessons.example/html/xuexi/nongyejishu.html";
        }else if(lessonCode.equals("2305")){
            url = "http://www.lessons.example/html/xuexi/zhifashoufa.html";
        }else if(lessonCode.equals("3101")){
            url = "http://www.lessons.example/html/gongzuo/zhongzhuangjia.html";
        }else if(lessonCode.equals("3102")){
            url = "http://www.lessons.example/html/gongzuo/mainongzi.html";
        }else if(lessonCode.equals("3103")){
            url = "http://www.lessons.example/html/gongzuo/chucaomiechong.html";
        }else if(lessonCode.equals("3104")){
            url = "http://www.lessons.example/html/gongzuo/shiyongnongji.html";
        }else if(lessonCode.equals("3105")){
            url = "http://www.lessons.example/html/gongzuo/fangmu.html";
        }else if(lessonCode.equals("3106")){
            url = "http://www.lessons.example/html/gongzuo/buyu.html";
        }else if(lessonCode.equals("3107")){
            url = "http://www.lessons.example/html/gongzuo/zhongshu.html";
        }else if(lessonCode.equals("3108")){
            url = "http://www.lessons.example/html/gongzuo/yangzhi.html";
        }else if(lessonCode.equals("3109")){
            url = "http://www.lessons.example/html/gongzuo/zuoshouyi.html";
        }else if(lessonCode.equals("3110")){
            url = "http://www.lessons.example/html/gongzuo/suanshoucheng.html";
        }else if(lessonCode.equals("3201")){
            url = "http://www.lessons.example/html/gongzuo/qiuzhi.html";
        }else if(lessonCode.equals("3202")){
            url = "http://www.lessons.example/html/gongzuo/daiyu.html";
        }else if(lessonCode.equals("3203")){
            url = "http://www.lessons.example/html/gongzuo/ruzhi.html";
        }else if(lessonCode.equals("3204")){
            url = "http://www.lessons.example/html/gongzuo/peixun.html";
        }else if(lessonCode.equals("3205")){
            url = "http://www.lessons.example/html/gongzuo/baoxiao.html";
        }else if(lessonCode.equals("3206")){
            url = "http://www.lessons.example/html/gongzuo/qingjia.html";
        }else if(lessonCode.equals("3207")){
            url = "http://www.lessons.example/html/gongzuo/jiaban.html";
        }else if(lessonCode.equals("3208")){
            url = "http://www.lessons.example/html/gongzuo/chuchai.html";
        }else if(lessonCode.equals("3209")){
            url = "http://www.lessons.example/html/gongzuo/kaihui.html";
        }else if(lessonCode.equals("3210")){
            url = "http://www.lessons.example/html/gongzuo/lizhi.html";
        }else if(lessonCode.equals("4101")){
            url = "http://www.lessons.example/html/chuxing/xingcheng.html";
        }else if(lessonCode.equals("4102")){
            url = "http://www.lessons.example/html/chuxing/goupiao.html";
        }else if(lessonCode.equals("4103")){
            url = "http://www.lessons.example/html/chuxing/jianpiao.html";
        }else if(lessonCode.equals("4104")){
            url = "http://www.lessons.example/html/chuxing/tuoyun.html";
        }else if(lessonCode.equals("4105")){
            url = "http://www.lessons.example/html/chuxing/wenlu.html";
        }else if(lessonCode.equals("4106")){
            url = "http://www.lessons.example/html/chuxing/chengche.html";
        }else if(lessonCode.equals("4201")){
            url = "http://www.lessons.example/html/chuxing/dingfangjian.html";
        }else if(lessonCode.equals("4202")){
            url = "http://www.lessons.example/html/chuxing/daojiudian.html";
        }else if(lessonCode.equals("4203")){
            url = "http://www.lessons.example/html/chuxing/kefangfuwu.html";
        }else if(lessonCode.equals("4204")){
            url = "http://www.lessons.example/html/chuxing/jiezhanglidian.html";
        }else if(lessonCode.equals("4301")){
            url = "http://www.lessons.example/html/chuxing/luxiananpai.html";
        }else if(lessonCode.equals("4302")){
            url = "http://www.lessons.example/html/chuxing/goumaimenpiao.html";
        }else if(lessonCode.equals("4303")){
            url = "http://www.lessons.example/html/chuxing/jingqufuwu.html";
        }else if(lessonCode.equals("4304")){
            url = "http://www.lessons.example/html/chuxing/lvyoutiyan.html";
        }else if(lessonCode.equals("4305")){
            url = "http://www.lessons.example/html/chuxing/tesemeishi.html";
        }else if(lessonCode.equals("4306")){
            url = "http://www.lessons.example/html/chuxing/maijinianpin.html";
        }else if(lessonCode.equals("4307")){
            url = "http://www.lessons.example/html/chuxing/xunqiubangzhu.html";
        }else if(lessonCode.equals("5101")){
            url = "http://www.lessons.example/html/yingji/taifeng.html";
        }else if(lessonCode.equals("5102")){
            url = "http://www.lessons.example/html/yingji/baoyu.html";
        }else if(lessonCode.equals("5103")){
            url = "http://www.lessons.example/html/yingji/xuezai.html";
        }else if(lessonCode.equals("5104")){
            url = "http://www.lessons.example/html/yingji/dizhen.html";
        }else if(lessonCode.equals("5105")){
            url = "http://www.lessons.example/html/yingji/nishiliu.html";
        }else if(lessonCode.equals("5201")){
            url = "http://www.lessons.example/html/yingji/huozai.html";
        }else if(lessonCode.equals("5202")){
            url = "http://www.lessons.example/html/yingji/nishui.html";
        }else if(lessonCode.equals("5203")){
            url = "http://www.lessons.example/html/yingji/zhongdu.html";
        }else if(lessonCode.equals("5204")){
            url = "http://www.lessons.example/html/yingji/jiaotongshigu.html";
        }else if(lessonCode.equals("5205")){
            url = "http://www.lessons.example/html/yingji/zaoyuqiangjie.html";
        }else if(lessonCode.equals("5206")){
            url = "http://www.lessons.example/html/yingji/yewaimilu.html";
        }else{
            // Any other non-empty code, such as 9999, gets the 1101 page, so an unknown code
            // cannot be told apart from lesson 1101 by its URL.
            url = "http://www.lessons.example/html/shenghuo/dazhaohu.html";
        }
        return url;
    }

    /**
     * 根据章节名称获取微课视频地址
     */
    public static String getWeikeUrl(Context context,String chapter){
        String url = null;
        // An empty chapter name is rejected before the cache is touched, so it never starts a
        // fetch.
        if(chapter==null ||
                chapter.length()==0)
            return null;
        // weikeList starts as an empty list, so before the first fetch this test is false and the
        // loop below runs over nothing.
        if(weikeList==null){
            initWeike(context);
            return null;
        }
        // Linear search on exact chapter equality. When several rows share a chapter, the first
        // one in the list wins.
        for(Weike weike:weikeList){
            if(weike.getChapter().equals(chapter)){
                // The video URL is used as stored. A null value here leads to the fallback below.
                url = weike.getVideoUrl();
                break;
            }
        }
        // No match, including while the cache is still empty, or a matching row with no video URL,
        // yields a fixed fallback video instead of null. Null is returned only for a null or empty
        // chapter or a null cache.
        if(url==null){
            url = "http://media-store.example/video/11%20%E5%A4%96%E5%8D%961080p.mp4";
        }
        return url;
    }

    /**
     * 根据章节名称获取微课
     */
    public static Weike getWeike(Context context,String chapter){
        // Same lookup as getWeikeUrl but returns the row itself. It returns null when no row
        // matches, including while the cache is still empty, since there is no fallback row.
        Weike weike1 = null;
        if(chapter==null ||
                chapter.length()==0)
            return null;
        if(weikeList==null){
            initWeike(context);
            return null;
        }
        for(Weike weike:weikeList){
            if(weike.getChapter().equals(chapter)){
                weike1 = weike;
                break;
            }
        }
        return weike1;
    }

    /**
     * Fetches all Weike rows asynchronously. When rows arrive they replace the cache, and
     * GET_WEIKE_SUCCESS is broadcast through the given context. On failure or with no rows the
     * cache is left as it was and no broadcast is sent.
     */
    public static void initWeike(final Context context){
        // No where conditions or limit are set on this query.
        BmobQuery<Weike> query = new BmobQuery<>();
        // findObjects returns at once; the cache changes only later, inside done.
        query.findObjects(new FindListener<Weike>() {
            @Override
            public void done(List<Weike> list, BmobException e) {
                // An empty answer is not broadcast: listeners re-read the list, and reading an
                // empty list fetches again.
                if(e==null&&list.size()>0){
                    // The cache reference is replaced whole, so a list returned earlier by
                    // getWeikeList keeps its old contents.
                    weikeList = list;
                    Intent intent = new Intent();
                    intent.setAction("GET_WEIKE_SUCCESS");
                    // Sent on every successful non-empty fetch, so calling initWeike several times
                    // can produce several broadcasts.
                    context.sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Starts a fetch when the cache is null or empty, then returns the current list at once. On
     * the first call that is the empty list, so the filled list must be read again after
     * GET_WEIKE_SUCCESS. Each call made while the cache is empty starts another query.
     */
    public static List<Weike> getWeikeList(Context context){
        if(weikeList==null || weikeList.size()==0){
            initWeike(context);
        }
        return weikeList;
    }
}
