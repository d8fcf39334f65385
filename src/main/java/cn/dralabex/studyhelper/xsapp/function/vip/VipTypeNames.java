/*
 * Maps a VIP feature type code to its Chinese display label using a string switch.
 */
package cn.dralabex.studyhelper.xsapp.function.vip;

public class VipTypeNames {
	public static String toLabel(String type){
		// Matching is exact and case-sensitive. A null type throws NullPointerException from the
		// switch, and any unlisted code falls through to the default label.
		switch (type){
			case "WORD_LEARN":
				return "字词学习";
			case "ENGLISH_WORD_TX":
				return "单词听写";
			case "ENGLISH_WORD_TL":
				return "听单词";
			case "WORD_REPEAT":
				return "单词跟读";
			case "RECITE_CONTENT":
				// 带你背诵
				return "带你背诵";
			case "BS":
				// 背诵
				return "背诵";
			case "LD_CONTENT":
				return "朗读课文";
			case "BS_IMPORT":
				return "背诵内容导入";
			case "CONTENT_PREVIEW":
				return "课前预习";
			case "CONTENT_TL":
				return "听课文";
			case "CONTENT_MX":
				return "课文默写";
			case "CONTENT_REPEAT":
				return "课文跟读";
			case "CONTENT_ANOTATION":
				return "课文注解";
			case "VERBAL_TRANSLATION":
				return "逐句翻译";
			case "CONTENT_APPRECIATION":
				return "古诗文讲解";
			case "CONTENT_EXPLAIN":
				return "课文讲解";
			case "CONTENT_BS":
				return "背诵课文";
			case "TX":
				return "听写";
			case "KH_TEST":
				return "课后练习";
			case "CHINESE_WORD_TX":
				return "字词听写";
			case "TL":
				return "英语听力";
			case "TX_IMPORT":
				return "听写内容导入";
			case "BS_PLAY":
				return "背诵页面中的播放课文";
			case "AD":
				return "广告位";
			case "KNOWLEDGE":
				return "知识点";
			case "ANOTATION_BS":
				return "背诵注释";
			default:
				return "未解析";
		}
	}
}
