/*
 * Converts between hex text and byte arrays, packs and unpacks integers as little-endian bytes,
 * and builds a checksum over hex text. makeChecksum sums each two-digit hex pair modulo 256.
 * paraseDogResponse uses it to build two fixed reply frames and compares incoming bytes against
 * them through bytesToHexString.
 */
package com.belvono.robot.utils;

public class HexUtil {

	/**
	 * Convert hex string to byte[]
	 *
	 * @param hexString
	 *            the hex string
	 * @return byte[]
	 */
	public static byte[] hexStringToBytes(String hexString) {
		// Null or empty input gives null instead of an empty array.
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		// Upper-casing lets lowercase digits match charToByte's table; for odd lengths, length / 2
		// drops the last character.
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			// High digit shifted into the upper nibble, e.g. "1a" gives 1 << 4 | 10 = 0x1A.
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/**
	 * Convert char to byte
	 *
	 * @param c
	 *            char
	 * @return byte
	 */
	 private static byte charToByte(char c) {
	 // The character's index in the table is its digit value.
	 return (byte) "0123456789ABCDEF".indexOf(c);
	 }

	private static String byteToHexString(byte b) {
		// Masking gives 0..255; the result is not padded, so 5 gives "5".
		int i = b & 0xFF;
		return Integer.toHexString(i);
	}

	public static String bytesToHexString(byte[] src){
		// An empty array gives null instead of "".
		if (src.length == 0) {
			return null;
		}

		String stmp;
		StringBuilder sb = new StringBuilder("");
		for (int n = 0; n < src.length; n++) {
			// Values below 0x10 get a leading zero, so 0x05 gives "05".
			stmp = Integer.toHexString(src[n] & 0xFF);
			if (stmp.length() < 2) {
				sb.append(0);
			}
			sb.append(stmp);
		}
		return sb.toString();
	}

	//将四位 byte[] 转换成 一个 int
	public static int toInt(byte[] bytes) {
		// Little-endian: {1,0,0,0} gives 1 and {0,1,0,0} gives 256; at least four bytes are
		// needed.
		int ret = 0;
		for (int i = 0;i <4;i++){
			ret += ((bytes[i] & 0xFF) << (8*i));
		}
		return ret;
	}
	//将 Int 转换成 byte
	public static byte intToByte(int i)
	{
		// Only buf[0], the low 8 bits, is returned, e.g. 300 (0x12C) gives 0x2C.
		byte[] buf = new byte[4];
		buf[0] = (byte) (i & 0xFF);
		buf[1] = (byte) ((i >> 8) & 0xFF);
		buf[2] = (byte) ((i >> 16) & 0xFF);
		buf[3] = (byte) ((i >> 24) & 0xFF);
		return buf[0];
	}

	// 生成校验值
	public static String makeChecksum(String data) {
		// Null or empty input gives "" and no checksum.
		if(data == null || data.equals("")){
			return "";
		}
		int total = 0;
		int len = data.length();
		int num = 0;
		// Reads two-character pairs, so the input must have an even length, e.g. "AAAF020101" sums
		// 170+175+2+1+1 = 349.
		while (num < len) {
			String s = data.substring(num, num + 2);
			// Writes each pair to standard output.
			System.out.println(s);
			total += Integer.parseInt(s, 16);
			num = num + 2;
		}
		// Only the low byte of the sum is kept, e.g. 349 % 256 = 93, which gives "5d".
		String s = Integer.toHexString(total % 256);
		if (s.length() < 2){
			s = "0" + s;
		}
		return s;
	}

	// 解析狗狗传回来的数据
	public static String paraseDogResponse(byte[] data){
		// Both frames are rebuilt on each call: "AAAF020101" + "5d" + "FB" maps to "finish" and
		// "AAAF010101" + "5c" + "FB" to "finishAll"; equalsIgnoreCase lets the lowercase input
		// match the mixed-case frames.
		String string = bytesToHexString(data);
		// 命令
		String command = "AAAF";
		// 数据
		String data1 = "020101";

		// 校验值
		command = command + data1;
		command = command + makeChecksum(command);
		String finish = command + "FB";
		data1 = "010101";
		command = "AAAF";
		command = command + data1;
		command = command + makeChecksum(command);
		String finishone = command + "FB";
		if (string.equalsIgnoreCase(finish)){
			return "finish";
		}else if (string.equalsIgnoreCase(finishone)){
			return "finishAll";
		}else{
			return "";
		}
	}

}
