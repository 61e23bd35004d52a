/*
 * Builds styled text for TextViews: bold whole strings, coloured or clickable substrings, and an
 * inline image that replaces the first space. getSpannableBuilder finds each SpanBean's text and
 * passes its range to setSpannableBuilder, which attaches the click span and the colour span. The
 * setTextView methods do the same for a single substring and put the result on the view
 * themselves. Each substring is found by indexOf, so only its first occurrence is styled, and it
 * must be present in the full text.
 */
package com.h3c.oasis.other.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.h3c.oasis.base.app.OasisConstruct;
import com.h3c.oasis.base.common.CommonConstants;
import com.h3c.oasis.base.domain.SpanBean;
import com.h3c.oasis.base.utils.OasisUtil;

public class SpannableUtil {
	/**
	 * 作用描述：设置TextView的部分文字不同颜色,需要加入要变色的子类
	 *
	 * @param text 全部文本
	 * @param spanBeans 要变色的文本及颜色、点击事件
	 * @return 设置好span的SpannableStringBuilder
	 */
	public static SpannableStringBuilder getSpannableBuilder(String text,
			SpanBean... spanBeans) {
		SpannableStringBuilder spBu = new SpannableStringBuilder(text);
		for (SpanBean spanBean : spanBeans) {
			String value = spanBean.getValue();
			// If value does not occur, start is -1 and end is value.length() - 1. value must
			// therefore occur in text.
			int start = text.indexOf(value);
			int end = start + value.length();
			// The spans are applied one after another on the same builder, so overlapping SpanBean
			// ranges stack their colours and click handlers.
			setSpannableBuilder(spBu, start, end, spanBean.getColor(),
					spanBean.getClickableSpan());

		}
		return spBu;
	}

	/**
	 * 作用描述：为textView 加粗
	 *
	 * @param tv 目标TextView
	 * @param stringID 文字资源ID
	 */
	public static void setTextBold(TextView tv, int stringID) {

		// The string is resolved through OasisConstruct.getContext(), not through tv's own
		// context.
		String test = OasisConstruct.getContext().getString(stringID);
		StyleSpan bold = new StyleSpan(Typeface.BOLD);// 粗体
		SpannableString sstext = new SpannableString(test);
		sstext.setSpan(bold, 0, test.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(sstext);
	}

	/**
	 * 作用描述：为textView 加粗
	 *
	 * @param tv 目标TextView
	 * @param text 文字，为空时不处理
	 */
	public static void setTextBold(TextView tv, String text) {
		// Null or empty text leaves the TextView unchanged rather than clearing it.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		StyleSpan bold = new StyleSpan(Typeface.BOLD);// 粗体
		SpannableString sstext = new SpannableString(text);
		sstext.setSpan(bold, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(sstext);
	}

	/**
	 * 作用描述：为SpannableString 设置 span
	 *
	 * @param SpannableStrBuilder 目标builder
	 * @param start 起始位置
	 * @param end 结束位置
	 * @param color 文字颜色
	 * @param listener 点击事件
	 **/
	public static void setSpannableBuilder(
			SpannableStringBuilder SpannableStrBuilder, int start, int end,
			int color, ClickableSpan listener) {

		// The ClickableSpan reacts to taps only if the TextView has a LinkMovementMethod. This
		// method does not set one, so callers of getSpannableBuilder must.
		SpannableStrBuilder.setSpan(listener, start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannableStrBuilder.setSpan(new ForegroundColorSpan(color), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}


	/**
	 * 作用描述：TextView 点击部分文字跳转，根据给出的字符串
	 *
	 * @param tv 目标TextView
	 * @param text 全部文本
	 * @param str 可点击的文本
	 * @param color 可点击文本的颜色
	 * @param listener 点击事件
	 **/
	public static void setTextViewClickSpan(TextView tv, String text,
			String str, int color, ClickableSpan listener) {
		int index = text.indexOf(str);
		int end = index + str.length();
		SpannableStringBuilder SpannableStrBuilder = new SpannableStringBuilder(
				text);
		SpannableStrBuilder.setSpan(listener, index, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannableStrBuilder.setSpan(new ForegroundColorSpan(color), index, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Without LinkMovementMethod, taps would not reach the ClickableSpan.
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setText(SpannableStrBuilder);
	}

	/**
	 * 作用描述：设置TextView的部分文字不同颜色
	 *
	 * @param text 全部文本
	 * @param highLightText 要变色的文本
	 */
	public static void setTextViewSpan(TextView tv, String text,
			String highLightText, int hightColor) {
		int index = text.indexOf(highLightText);
		int end = index + highLightText.length();
		SpannableStringBuilder spBu = new SpannableStringBuilder(text);
		spBu.setSpan(new ForegroundColorSpan(hightColor), index, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		tv.setText(spBu);
	}

	/**
	 * 作用描述：设置带图片的文字，图片替换文字中的第一个空格
	 *
	 * @param tv 目标TextView
	 * @param stringID 文字资源ID
	 * @param drawableID 图片资源ID
	 */
	public static void setImageSpannableString(TextView tv, int stringID,
			int drawableID) {
		Context context = OasisConstruct.getContext();
		String string = CommonConstants.getString(stringID);
		// The string must contain a space. offset is the index of the first space, and the
		// one-character range offset..offset+1 is drawn as the image.
		int offset = string.indexOf(" ");
		SpannableString spannableString = new SpannableString(string);
		Drawable d = OasisUtil.getDrawable(context, drawableID);
		// Bounds must be set before ImageSpan can measure and draw the drawable. Using the
		// intrinsic size keeps its natural dimensions.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		ImageSpan span = new ImageSpan(d, DynamicDrawableSpan.ALIGN_BASELINE);
		spannableString
				.setSpan(span, offset, offset + 1,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(spannableString);
	}

}
