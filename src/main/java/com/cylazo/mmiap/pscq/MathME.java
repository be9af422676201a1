/*
 * Computes an integer square root of a non-negative long without floating point. A 256-entry table
 * gives a first estimate, and range checks pick how far the input is shifted into the table. Zero
 * to two integer Newton steps refine the estimate, and adjustment picks whichever of xn-1, xn,
 * xn+1 has its square closest to x. Negative input returns -1.
 */
package com.cylazo.mmiap.pscq;

public class MathME {

	/**
	 * Filled once by the static block; index 0 is left at its default 0. Every lookup below reads
	 * an index from 0 to 255.
	 */
	private static final int[] sqrtTab;

	/**
	 * The result is rounded to the nearest integer, not truncated, and it only moves the estimate
	 * by one. For x=99 with xn=9: comparitor0=18, comparitor1=35 and comparitor2=1, so the else
	 * branch runs with 18>1 and returns 10.
	 */
	private static long adjustment(final long x, long xn) {
		// this "adjustment" corrects the result xn based on x, the correct
		// result
		// could be off by one, so this is all that's needed

		long comparitor0 = (xn * xn) - x;
		if (comparitor0 < 0) {
			comparitor0 = -comparitor0;
		}
		// Equals x-(xn-1)², the distance to the square of the value one below.
		long comparitor1 = x - (xn * xn) + (xn << 1) - 1;
		if (comparitor1 < 0) {
			comparitor1 = -comparitor1;
		}
		// Equals (xn+1)²-x, the distance to the square of the value one above.
		long comparitor2 = (xn * xn) + (xn << 1) + 1 - x;

		if (comparitor0 > comparitor1) {
			if (comparitor1 > comparitor2) {
				xn++;
			} else {
				xn--; // comparitor1 is the smallest
			}
		} else {
			if (comparitor0 > comparitor2) {
				xn++;
			}
		}
		return xn;
	}

	/**
	 * The branches form a binary search on powers of four. In each one the right shift on x is 8
	 * more than twice the shift applied to the table entry, for example >>24 with <<8 or >>2 with
	 * >>3. This halves the exponent the way a square root does. Indexes fit the table only while x
	 * is below 4294967296.
	 */
	static long sqrt(final long x) {

		if (x >= 65536) {
			long xn;

			if (x >= 16777216) {
				if (x >= 268435456) {
					if (x >= 1073741824) {

						xn = sqrtTab[(int) (x >> 24)] << 8;
					} else {

						xn = sqrtTab[(int) (x >> 22)] << 7;
					}
				} else {
					if (x >= 67108864) {

						xn = sqrtTab[(int) (x >> 20)] << 6;
					} else {

						xn = sqrtTab[(int) (x >> 18)] << 5;
					}
				}

				// An integer Newton step, averaging xn and x/xn with +1 rounding. The widest range
				// runs two steps and the next range runs one. xn is never zero here because every
				// index reached is at least 16.
				xn = ((xn + 1 + (x / xn))) >> 1;

				xn = ((xn + 1 + (x / xn))) >> 1;

				return adjustment(x, xn);
			} else {
				if (x >= 1048576) {
					if (x >= 4194304) {

						xn = sqrtTab[(int) (x >> 16)] << 4;
					} else {

						xn = sqrtTab[(int) (x >> 14)] << 3;
					}
				} else {
					if (x >= 262144) {

						xn = sqrtTab[(int) (x >> 12)] << 2;
					} else {

						xn = sqrtTab[(int) (x >> 10)] << 1;
					}
				}

				// Example for x=1000000: x>>12 is 244, sqrtTab[244]=249, and <<2 gives 996. Then
				// (996+1+1004)>>1 is 1000, which adjustment keeps.
				xn = ((xn + 1 + (x / xn))) >> 1;

				return adjustment(x, xn);
			}
		} else {
			if (x >= 256) {
				int xn;

				if (x >= 4096) {
					if (x >= 16384) {

						// Below 65536 the estimate goes straight to adjustment with no Newton
						// step; the +1 here and in the branches below nudges the shifted-down
						// entry up.
						xn = sqrtTab[(int) (x >> 8)] + 1;
					} else {

						xn = (sqrtTab[(int) (x >> 6)] >> 1) + 1;
					}
				} else {
					if (x >= 1024) {

						xn = (sqrtTab[(int) (x >> 4)] >> 2) + 1;
					} else {

						xn = (sqrtTab[(int) (x >> 2)] >> 3) + 1;
					}
				}

				return adjustment(x, xn);
			} else {
				if (x >= 0) {
					// Direct lookup with no index shift. For x=100, sqrtTab[100]=160 and >>4 gives
					// 10, which adjustment returns unchanged. For x=0, index 0 yields 0, and
					// adjustment returns 0.
					final int xn = sqrtTab[(int) x] >> 4;

					return adjustment(x, xn);
				} else {
					return -1;
				}
			}

		}
	}
	static {
		sqrtTab = new int[256];

		sqrtTab[1] = 16;
		sqrtTab[2] = 22;
		sqrtTab[3] = 27;
		sqrtTab[4] = 32;
		sqrtTab[5] = 35;
		sqrtTab[6] = 39;
		sqrtTab[7] = 42;
		sqrtTab[8] = 45;
		sqrtTab[9] = 48;
		sqrtTab[10] = 50;
		sqrtTab[11] = 53;
		sqrtTab[12] = 55;
		sqrtTab[13] = 57;
		sqrtTab[14] = 59;
		sqrtTab[15] = 61;
		sqrtTab[16] = 64;
		sqrtTab[17] = 65;
		sqrtTab[18] = 67;
		sqrtTab[19] = 69;
		sqrtTab[20] = 71;
		sqrtTab[21] = 73;
		sqrtTab[22] = 75;
		sqrtTab[23] = 76;
		sqrtTab[24] = 78;
		sqrtTab[25] = 80;
		sqrtTab[26] = 81;
		sqrtTab[27] = 83;
		sqrtTab[28] = 84;
		sqrtTab[29] = 86;
		sqrtTab[30] = 87;
		sqrtTab[31] = 89;
		sqrtTab[32] = 90;
		sqrtTab[33] = 91;
		sqrtTab[34] = 93;
		sqrtTab[35] = 94;
		sqrtTab[36] = 96;
		sqrtTab[37] = 97;
		sqrtTab[38] = 98;
		sqrtTab[39] = 99;
		sqrtTab[40] = 101;
		sqrtTab[41] = 102;
		sqrtTab[42] = 103;
		sqrtTab[43] = 104;
		sqrtTab[44] = 106;
		sqrtTab[45] = 107;
		sqrtTab[46] = 108;
		sqrtTab[47] = 109;
		sqrtTab[48] = 110;
		sqrtTab[49] = 112;
		sqrtTab[50] = 113;
		sqrtTab[51] = 114;
		sqrtTab[52] = 115;
		sqrtTab[53] = 116;
		sqrtTab[54] = 117;
		sqrtTab[55] = 118;
		sqrtTab[56] = 119;
		sqrtTab[57] = 120;
		sqrtTab[58] = 121;
		sqrtTab[59] = 122;
		sqrtTab[60] = 123;
		sqrtTab[61] = 124;
		sqrtTab[62] = 125;
		sqrtTab[63] = 126;
		sqrtTab[64] = 128;
		sqrtTab[65] = 128;
		sqrtTab[66] = 129;
		sqrtTab[67] = 130;
		sqrtTab[68] = 131;
		sqrtTab[69] = 132;
		sqrtTab[70] = 133;
		sqrtTab[71] = 134;
		sqrtTab[72] = 135;
		sqrtTab[73] = 136;
		sqrtTab[74] = 137;
		sqrtTab[75] = 138;
		sqrtTab[76] = 139;
		sqrtTab[77] = 140;
		sqrtTab[78] = 141;
		sqrtTab[79] = 142;
		sqrtTab[80] = 143;
		sqrtTab[81] = 144;
		sqrtTab[82] = 144;
		sqrtTab[83] = 145;
		sqrtTab[84] = 146;
		sqrtTab[85] = 147;
		sqrtTab[86] = 148;
		sqrtTab[87] = 149;
		sqrtTab[88] = 150;
		sqrtTab[89] = 150;
		sqrtTab[90] = 151;
		sqrtTab[91] = 152;
		sqrtTab[92] = 153;
		sqrtTab[93] = 154;
		sqrtTab[94] = 155;
		sqrtTab[95] = 155;
		sqrtTab[96] = 156;
		sqrtTab[97] = 157;
		sqrtTab[98] = 158;
		sqrtTab[99] = 159;
		sqrtTab[100] = 160;
		sqrtTab[101] = 160;
		sqrtTab[102] = 161;
		sqrtTab[103] = 162;
		sqrtTab[104] = 163;
		sqrtTab[105] = 163;
		sqrtTab[106] = 164;
		sqrtTab[107] = 165;
		sqrtTab[108] = 166;
		sqrtTab[109] = 167;
		sqrtTab[110] = 167;
		sqrtTab[111] = 168;
		sqrtTab[112] = 169;
		sqrtTab[113] = 170;
		sqrtTab[114] = 170;
		sqrtTab[115] = 171;
		sqrtTab[116] = 172;
		sqrtTab[117] = 173;
		sqrtTab[118] = 173;
		sqrtTab[119] = 174;
		sqrtTab[120] = 175;
		sqrtTab[121] = 176;
		sqrtTab[122] = 176;
		sqrtTab[123] = 177;
		sqrtTab[124] = 178;
		sqrtTab[125] = 178;
		sqrtTab[126] = 179;
		sqrtTab[127] = 180;
		sqrtTab[128] = 181;
		sqrtTab[129] = 181;
		sqrtTab[130] = 182;
		sqrtTab[131] = 183;
		sqrtTab[132] = 183;
		sqrtTab[133] = 184;
		sqrtTab[134] = 185;
		sqrtTab[135] = 185;
		sqrtTab[136] = 186;
		sqrtTab[137] = 187;
		sqrtTab[138] = 187;
		sqrtTab[139] = 188;
		sqrtTab[140] = 189;
		sqrtTab[141] = 189;
		sqrtTab[142] = 190;
		sqrtTab[143] = 191;
		sqrtTab[144] = 192;
		sqrtTab[145] = 192;
		sqrtTab[146] = 193;
		sqrtTab[147] = 193;
		sqrtTab[148] = 194;
		sqrtTab[149] = 195;
		sqrtTab[150] = 195;
		sqrtTab[151] = 196;
		sqrtTab[152] = 197;
		sqrtTab[153] = 197;
		sqrtTab[154] = 198;
		sqrtTab[155] = 199;
		sqrtTab[156] = 199;
		sqrtTab[157] = 200;
		sqrtTab[158] = 201;
		sqrtTab[159] = 201;
		sqrtTab[160] = 202;
		sqrtTab[161] = 203;
		sqrtTab[162] = 203;
		sqrtTab[163] = 204;
		sqrtTab[164] = 204;
		sqrtTab[165] = 205;
		sqrtTab[166] = 206;
		sqrtTab[167] = 206;
		sqrtTab[168] = 207;
		sqrtTab[169] = 208;
		sqrtTab[170] = 208;
		sqrtTab[171] = 209;
		sqrtTab[172] = 209;
		sqrtTab[173] = 210;
		sqrtTab[174] = 211;
		sqrtTab[175] = 211;
		sqrtTab[176] = 212;
		sqrtTab[177] = 212;
		sqrtTab[178] = 213;
		sqrtTab[179] = 214;
		sqrtTab[180] = 214;
		sqrtTab[181] = 215;
		sqrtTab[182] = 215;
		sqrtTab[183] = 216;
		sqrtTab[184] = 217;
		sqrtTab[185] = 217;
		sqrtTab[186] = 218;
		sqrtTab[187] = 218;
		sqrtTab[188] = 219;
		sqrtTab[189] = 219;
		sqrtTab[190] = 220;
		sqrtTab[191] = 221;
		sqrtTab[192] = 221;
		sqrtTab[193] = 222;
		sqrtTab[194] = 222;
		sqrtTab[195] = 223;
		sqrtTab[196] = 224;
		sqrtTab[197] = 224;
		sqrtTab[198] = 225;
		sqrtTab[199] = 225;
		sqrtTab[200] = 226;
		sqrtTab[201] = 226;
		sqrtTab[202] = 227;
		sqrtTab[203] = 227;
		sqrtTab[204] = 228;
		sqrtTab[205] = 229;
		sqrtTab[206] = 229;
		sqrtTab[207] = 230;
		sqrtTab[208] = 230;
		sqrtTab[209] = 231;
		sqrtTab[210] = 231;
		sqrtTab[211] = 232;
		sqrtTab[212] = 232;
		sqrtTab[213] = 233;
		sqrtTab[214] = 234;
		sqrtTab[215] = 234;
		sqrtTab[216] = 235;
		sqrtTab[217] = 235;
		sqrtTab[218] = 236;
		sqrtTab[219] = 236;
		sqrtTab[220] = 237;
		sqrtTab[221] = 237;
		sqrtTab[222] = 238;
		sqrtTab[223] = 238;
		sqrtTab[224] = 239;
		sqrtTab[225] = 240;
		sqrtTab[226] = 240;
		sqrtTab[227] = 241;
		sqrtTab[228] = 241;
		sqrtTab[229] = 242;
		sqrtTab[230] = 242;
		sqrtTab[231] = 243;
		sqrtTab[232] = 243;
		sqrtTab[233] = 244;
		sqrtTab[234] = 244;
		sqrtTab[235] = 245;
		sqrtTab[236] = 245;
		sqrtTab[237] = 246;
		sqrtTab[238] = 246;
		sqrtTab[239] = 247;
		sqrtTab[240] = 247;
		sqrtTab[241] = 248;
		sqrtTab[242] = 248;
		sqrtTab[243] = 249;
		sqrtTab[244] = 249;
		sqrtTab[245] = 250;
		sqrtTab[246] = 250;
		sqrtTab[247] = 251;
		sqrtTab[248] = 251;
		sqrtTab[249] = 252;
		sqrtTab[250] = 252;
		sqrtTab[251] = 253;
		sqrtTab[252] = 253;
		sqrtTab[253] = 254;
		sqrtTab[254] = 254;
		sqrtTab[255] = 255;
	}
}
