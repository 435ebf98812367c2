/*
 * Holds app-wide settings and shared mutable state as static members: server path fragments, the
 * place shown on the Location screen, an email pattern, a login flag that screens check in
 * onResume to close themselves, and the shared preferences handle. The four name builders combine
 * the stored "id" preference with the current clock to make upload file names that differ from
 * second to second.
 */
package com.fenvovan.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;

public class ApplicationConstant {

	public static final String DOMAIN_URL = "http://app-server.example/fenvovanApp/";
	public static final String SITE_URL = "";
	public static final String CODE_AUTH_URL = "/login_active.php";
	public static final String FORGOT_PASSWORD_URL = "/forgotpass.php";
	public static final String RESEND_URL = "/tryagain.php";
	public static final String NEWS_URL = "/news.php";
	public static final String INSERT_ANSWER_URL = "/pathshala_insert_answer.php";
	public static final String GET_ANSWER_URL = "/pathshala_answer.php?qid=";
	public static final String GET_SCOREBOARD_URL = "/pathshala_scorer.php";
	public static final String GET_ACTIVE_QUESTION_URL = "/pathshala_question.php";
	/**
	 * Read by ContctUs and Feedback in onResume; while it is false those screens finish at once.
	 */
	public static boolean login = false;

	public static ArrayList<News> news=new ArrayList<News>();

	public static final String PLAY_STORE_URL="Download Omkar Tirth News : https://play.google.com/store/apps/details?id=com.fenvovan.app&hl=en";
	public static final String NEWS_POSITION="NewsPosition";

	// The place that the Location screen shows.
	public static final String PLACE_NAME = "Shri Omkar Jain Tirth, Padmala";
	public static final double PLACE_LATITUDE = 22.39;
	public static final double PLACE_LONGITUDE = 73.16;

	// Static varibles used for references. //
	public static final String EMAIL_REGEX = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";

	/**
	 * Stays null until it is assigned elsewhere, so each name builder checks it before reading the
	 * "id" key. That key falls back to the text "false" when absent.
	 */
	public static SharedPreferences preferences;
	public static SharedPreferences.Editor editor;
	public static Context applicationContext;
	public static Integer bgImg=R.drawable.bg;

	public static String getPostImageName()
	{
		// Stays empty when preferences is null, so the caller gets "" rather than a name without
		// an owner id.
		String value="";
		Date date = new Date(System.currentTimeMillis());
		if(preferences!=null)
		{
			// Parts are joined with underscores and have no zero padding. Date.getMonth counts
			// from 0 and getYear counts years since 1900, so a time of 14:05:09 ends the name with
			// "_14_5_9_post.jpg". Two calls in the same second give the same name.
			value = preferences.getString("id", "false")+"_"+date.getDate()+"_"+date.getMonth()+"_"+date.getYear()+"_"+date.getHours()+"_"+date.getMinutes()+"_"+date.getSeconds()+"_post"+".jpg";
		}
		return value;
	}

	public static String getPostVideoName()
	{
		String value="";
		Date date = new Date(System.currentTimeMillis());
		if(preferences!=null)
		{
			value = preferences.getString("id", "false")+"_"+date.getDate()+"_"+date.getMonth()+"_"+date.getYear()+"_"+date.getHours()+"_"+date.getMinutes()+"_"+date.getSeconds()+"_post"+".mp4";
		}
		return value;
	}

	public static String getPostAudiooName()
	{
		String value="";
		Date date = new Date(System.currentTimeMillis());
		if(preferences!=null)
		{
			value = preferences.getString("id", "false")+"_"+date.getDate()+"_"+date.getMonth()+"_"+date.getYear()+"_"+date.getHours()+"_"+date.getMinutes()+"_"+date.getSeconds()+"_post"+".mp3";
		}
		return value;
	}

	public static String getUserImageName()
	{
		Date date = new Date(System.currentTimeMillis());
		String pic = date.getDate()+"_"+date.getMonth()+"_"+date.getYear()+"_"+date.getHours()+"_"+date.getMinutes()+"_"+date.getSeconds()+"_userImage.jpg";
		if(preferences!=null)
		{
			// Unlike the post builders, a null preferences still yields a name here, only without
			// the id prefix.
			pic = preferences.getString("id", "false")+"_"+pic;
		}
		return pic;
	}
}
