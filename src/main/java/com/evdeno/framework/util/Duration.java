package com.evdeno.framework.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evdeno.framework.ScreenSize;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.Shape;

/**
 * A span of time split into whole minutes and seconds, and the static helpers the screens share.
 */
public final class Duration {
	public final long Minutes;
	public final long Seconds;

	private static String serverTime = "";

	public Duration(long milliseconds) {
		this.Minutes = milliseconds / 60000;
		this.Seconds = (milliseconds / 1000) % 60;
	}

	/**
	 * Sleeps on the calling thread. An interrupt ends the sleep early and stays set on the thread.
	 */
	public static void sleep(long milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Null, empty and white space only count as empty.
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	/**
	 * Pads with leading zeros up to the length: padLeft("472", 4) is "0472". Longer text is kept.
	 */
	public static String padLeft(String text, int length) {
		StringBuilder padded = new StringBuilder(text);
		while (padded.length() < length) {
			padded.insert(0, '0');
		}
		return padded.toString();
	}

	public static String padNumber(int number, int length) {
		return padLeft(String.valueOf(number), length);
	}

	public static int toIntOrDefault(String text, int defaultValue) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static String toStringOrDefault(Object value, String defaultValue) {
		return value == null ? defaultValue : value.toString();
	}

	/**
	 * The project writes no decoder for the strings it keeps hidden, so the text comes back as it
	 * is.
	 */
	public static String decode(String text) {
		return text;
	}

	/**
	 * The versionName of the manifest, or "" when it can't be read.
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Reads a UTF-8 text asset; a missing asset gives "".
	 */
	public static String readTextFile(Context context, String path) {
		try (InputStream in = context.getAssets().open(path)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * Keeps the time the server last reported.
	 */
	public static void setServerTime(String time) {
		serverTime = time;
	}

	public static void setVisible(Entity entity, boolean visible) {
		entity.setVisible(visible);
	}

	/**
	 * Applies an ARGB colour, alpha included.
	 */
	public static void setColor(Entity entity, int argb) {
		entity.setColor(((argb >> 16) & 0xFF) / 255f, ((argb >> 8) & 0xFF) / 255f, (argb & 0xFF) / 255f,
				((argb >>> 24) & 0xFF) / 255f);
	}

	/**
	 * Moves the shape so that its scaled width is centred on the screen; y is kept.
	 */
	public static void centerHorizontally(Shape shape) {
		float left = (ScreenSize.WIDTH - shape.getWidthScaled()) / 2;
		shape.setPosition(left - shape.getScaleCenterX() * (1 - shape.getScaleX()), shape.getY());
	}
}
