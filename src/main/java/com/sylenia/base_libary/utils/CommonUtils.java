/*
 * Groups stateless helpers for input checks, phone number formatting, payment status display,
 * random password and DN generation, and hex card index formatting. Only getDnAndDnPsw touches
 * shared state. It writes the generated DN and password through BusHelper, which persists them,
 * and BusHelper.getDn calls it back when no DN is stored.
 */
package com.sylenia.base_libary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.widget.TextView;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    public static boolean isChar(String str) {
        // Checks only the last character; an empty string returns true.
        int lastIndex = str.length() - 1;
        if (lastIndex >= 0) {
            char ch = str.charAt(lastIndex);
            return ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z';
        }
        return true;
    }

    public static boolean ispsd(String password) {
        // matches() needs the whole input to fit one branch: either it starts with a letter and
        // ends with a digit, or it ends with a letter and has a digit earlier. So "a1" and "a1b"
        // pass, while "ab" and "1ab2" fail.
        String regex = "^[a-zA-Z].*[0-9]|.*[0-9].*[a-zA-Z]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(password);
        return m.matches();
    }

    public static boolean isNumeric(String str) {
        int i = str.length();

        // Walks from the end and returns false at the first non-digit; an empty string returns
        // true.
        do {
            --i;
            if (i < 0) {
                return true;
            }
        } while (Character.isDigit(str.charAt(i)));

        return false;
    }

    public static String getSpaceMobile(String mobile) {
        StringBuilder builder = new StringBuilder(mobile);
        // The second index counts the space just inserted, so "13800000000" becomes "138 0000
        // 0000"; input shorter than 7 characters throws StringIndexOutOfBoundsException.
        builder.insert(3, " ");
        builder.insert(8, " ");
        return builder.toString();
    }

    public static String formatPhoneNum(String phone) {
        // The +86 branch is tried first at each position, so "+86 138-0000-0000" becomes
        // "13800000000"; every other non-digit is dropped as well.
        Pattern p = Pattern.compile("(\\+86)|[^0-9]");
        Matcher m = p.matcher(phone);
        return m.replaceAll("");
    }

    public static boolean hasPackage(Context context, String packageName) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            // Compares against every installed package, ignoring case.
            if (packageInfos.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    public static void setPayStatusView(int payStatus, TextView payStatusView) {
        // Codes 0 to 7 map to payment and refund states. Status 2 (success) gets its own color,
        // and any other code leaves the view's text and color unchanged.
        switch (payStatus) {
            case 0:
                payStatusView.setText("待支付");
                payStatusView.setTextColor(-11510394);
                break;
            case 1:
                payStatusView.setText("支付中");
                payStatusView.setTextColor(-11510394);
                break;
            case 2:
                payStatusView.setText("支付成功");
                payStatusView.setTextColor(-0x666667);
                break;
            case 3:
                payStatusView.setText("支付失败");
                payStatusView.setTextColor(-11510394);
                break;
            case 4:
                payStatusView.setText("支付超时");
                payStatusView.setTextColor(-11510394);
                break;
            case 5:
                payStatusView.setText("退款中");
                payStatusView.setTextColor(-11510394);
                break;
            case 6:
                payStatusView.setText("退款成功");
                payStatusView.setTextColor(-11510394);
                break;
            case 7:
                payStatusView.setText("退款失败");
                payStatusView.setTextColor(-11510394);
                break;
            default:
                break;
        }
    }

    public static String getPrimaryID() {
        String number = String.valueOf(System.currentTimeMillis());
        // Drops the first three digits of the millisecond clock, so a 13-digit reading leaves 10
        // digits; getDnAndDnPsw depends on having at least 10.
        return number.substring(3);
    }

    public static void getDnAndDnPsw() {
        String primaryID = getPrimaryID();
        // Splits the ID into two 5-digit halves, so "1234567890" gives "CN=12345,O=67890".
        String dn = "CN=" + primaryID.substring(0, 5) + ",O=" + primaryID.substring(5, 10);
        String dnPassWord = CommonUtils.getPswd(10);
        BusHelper.setDn(dn);
        BusHelper.setDnPassWord(dnPassWord);
    }

    public static String getPswd(int length) {
        try {
            Random random = new SecureRandom();
            String val = "";

            for (int i = 0; i < length; ++i) {
                // Values 0-9 become digits, 10-35 plus 55 become 'A'-'Z' (65-90), and 36-61 plus
                // 61 become 'a'-'z' (97-122); for example, 12 becomes 'C' and 40 becomes 'e'.
                int charOrNum = random.nextInt(62);
                String charOrNumStr = null;
                if (charOrNum < 10) {
                    charOrNumStr = String.valueOf(charOrNum);
                } else if (charOrNum > 9 && charOrNum < 36) {
                    charOrNum += 55;
                    charOrNumStr = String.valueOf((char) charOrNum);
                } else {
                    charOrNum += 61;
                    charOrNumStr = String.valueOf((char) charOrNum);
                }

                val = val + charOrNumStr;
            }

            return val;
        } catch (Exception e) {
            e.printStackTrace();
            // Returns null on failure, which setDnPassWord would then store.
            return null;
        }
    }

    public static Date getThreeDays(int value) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        // Adds 0, 1, ..., value-1 days in turn, so the total shift is value*(value-1)/2 days: 3
        // moves the date ahead 3 days, and 4 moves it ahead 6.
        for (int i = 0; i < value; i++) {
            calendar.add(Calendar.DATE, i);
        }
        return calendar.getTime();
    }

    /**
     * 16进制转10进制
     */
    public static String getCardIndex(String cardIndex) {

        // Parsing comes before any check, so non-hex input throws NumberFormatException; "1f"
        // becomes "31" and "3e8" becomes "1000".
        String cardIndexStr = new BigInteger(cardIndex, 16).toString();
        // Decimal results longer than 4 digits collapse to "9999", for example "ffff" (65535).
        if (cardIndexStr == null || TextUtils.isEmpty(cardIndexStr) || cardIndexStr.length() > 4) {
            return "9999";
        } else if (cardIndexStr.length() < 4) {
            // Left-pads with zeros to 4 digits, so "31" becomes "0031".
            StringBuilder strBuilder = new StringBuilder();
            int length = 4 - cardIndexStr.length();
            for (int i = 0; i < length; i++) {
                strBuilder.append("0");
            }
            return strBuilder.append(cardIndexStr).toString().trim();
        } else {
            return cardIndexStr;
        }
    }
}
