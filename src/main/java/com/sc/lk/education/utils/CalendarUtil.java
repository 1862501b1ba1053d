/*
 * Builds zero-padded string lists of years, months and days for date selection, and the first and
 * last day of a month as date strings. Every call reads today's date through
 * TimeUtil.getCurrentTime with the "yyyy", "MM" and "dd" patterns and caps the lists there, so no
 * future date is offered. Day counts come from a fixed month table, with February length decided
 * by year % 4.
 */
package com.sc.lk.education.utils;

import java.util.ArrayList;
import java.util.List;

public class CalendarUtil {
	/* 获取年份列表，包括近一百年与当年 */
	public static List<String> getYearList() {
		List<String> yearList = new ArrayList<String>();
		// Produces 101 entries in ascending order, from the current year minus 100 through the
		// current year.
		long currentTime = Long.parseLong(TimeUtil.getCurrentTime("yyyy"));
		for (int i = (int) currentTime - 100; i <= currentTime; i++) {
			yearList.add(i + "");
		}
		return yearList;
	}
	/* 获取月份列表 */
	public static List<String> getMonthList(long year) {
		List<String> monthList = new ArrayList<String>();
		long currentYear = Long.parseLong(TimeUtil.getCurrentTime("yyyy"));
		// In the current year only months up to now are listed; for example, current month 3 gives
		// "01", "02", "03".
		if (currentYear == year) {
			// 当前年份把以后的月份减去
			long currentMonth = Long.parseLong(TimeUtil.getCurrentTime("MM"));
			for (int i = 1; i <= currentMonth; i++) {
				if (i <= currentMonth) {
					monthList.add(i < 10 ? "0" + i : "" + i);
				}
			}
		} else {
			for (int i = 1; i <= 12; i++) {
				monthList.add(i < 10 ? "0" + i : "" + i);
			}
		}
		return monthList;
	}
	/* 获取日期列表 */
	public static List<String> getDayList(long year, long month) {
		List<String> dayList = new ArrayList<String>();

		long currentYear = Long.parseLong(TimeUtil.getCurrentTime("yyyy"));
		long currentMonth = Long.parseLong(TimeUtil.getCurrentTime("MM"));
		// In the current month of the current year the list stops at today; any other month gets
		// its full length.
		if (year == currentYear && month == currentMonth) {
			// 当前月份把之后的天数去掉
			long currentDay = Long.parseLong(TimeUtil.getCurrentTime("dd"));
			for (int i = 1; i <= currentDay; i++) {
				dayList.add(i < 10 ? "0" + i : "" + i);
			}
		} else {
			// 非当前月份
			if (month == 2) {
				// A year divisible by 4 gives February 29 days, and any other year gives 28.
				if (year % 4 == 0) {
					// 闰年
					for (int i = 1; i <= 29; i++) {
						dayList.add(i < 10 ? "0" + i : "" + i);
					}
				} else {
					// 平年
					for (int i = 1; i <= 28; i++) {
						dayList.add(i < 10 ? "0" + i : "" + i);
					}
				}
			} else if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
				for (int i = 1; i <= 31; i++) {
					dayList.add(i < 10 ? "0" + i : "" + i);
				}
			} else {
				for (int i = 1; i <= 30; i++) {
					dayList.add(i < 10 ? "0" + i : "" + i);
				}
			}
		}

		return dayList;
	}
	/*
	 * 根据当前年、当前月，获取当前月的开始时间和结束时间
	 * startEndData[0]表示当前月开始时间 startEndData[1]表示当前月结束时间
	 */
	public static  String[] getStartEndData(int year, int month) {
		// Index 0 holds the month's first day and index 1 its last day, or today's date for the
		// current month.
		String[] startEndData = new String[2];
		int currentYear = Integer.parseInt(TimeUtil.getCurrentTime("yyyy"));
		int currentMonth = Integer.parseInt(TimeUtil.getCurrentTime("MM"));
		if(currentYear == year && currentMonth == month){
			// 当前年份当前月份
			startEndData[0] = year+"-"+month+"-1";
			long currentDate = Long.parseLong(TimeUtil.getCurrentTime("dd"));
			startEndData[1] = year+"-"+month+"-"+currentDate;
			return startEndData;
		}
		// For example, month 4 ends on 30, and month 2 ends on 29 in a year divisible by 4.
		int endDateInt =0;
		if(year%4==0){
			if(month ==1 || month==3 || month==5 || month==7 || month==8 || month==10 || month==12){
				endDateInt=31;
			}else if(month==4 || month==6 || month==9 || month==11){
				endDateInt=30;
			}else{
				endDateInt=29;
			}
		}else{
			if(month ==1 || month==3 || month==5 || month==7 || month==8 || month==10 || month==12){
				endDateInt=31;
			}else if(month==4 || month==6 || month==9 || month==11){
				endDateInt=30;
			}else{
				endDateInt=28;
			}
		}

		startEndData[0] = year+"-"+month+"-1";
		startEndData[1] = year+"-"+month+"-"+endDateInt;
		return startEndData;
	}


}
