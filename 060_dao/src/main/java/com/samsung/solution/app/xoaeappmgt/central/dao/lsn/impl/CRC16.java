/*
 * Computes a 16-bit CRC over bytes fed in one at a time, as a whole array or as a slice of one,
 * using a 256-entry lookup table. All three update overloads feed the same running value, and
 * getValue reads it. The byte-array forms pass each byte down to update(int), so every byte costs
 * one table lookup. Nothing resets the value, so each new CRC needs a fresh instance. Every public
 * method is wrapped in calls to the Logging aspect's before, after-returning and after-throwing
 * advice. These calls use join-point descriptors built once in the static initializer.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.lsn.impl;

import com.samsung.solution.app.xoaeappmgt.central.dao.aspects.Logging;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * CRC16 Algorithm 을 이용한 CRC element 계산
 *
 */
public class CRC16 {
	/**
	 * CRC Table
	 */
	static private int[] crc_table = 
		   {
		   	0x0000 , 0x1189 , 0x2312 , 0x329b , 0x4624 , 0x57ad , 0x6536 , 0x74bf ,
		   	0x8c48 , 0x9dc1 , 0xaf5a , 0xbed3 , 0xca6c , 0xdbe5 , 0xe97e , 0xf8f7 ,
		   	0x1081 , 0x0108 , 0x3393 , 0x221a , 0x56a5 , 0x472c , 0x75b7 , 0x643e ,
		   	0x9cc9 , 0x8d40 , 0xbfdb , 0xae52 , 0xdaed , 0xcb64 , 0xf9ff , 0xe876 ,
		   	0x2102 , 0x308b , 0x0210 , 0x1399 , 0x6726 , 0x76af , 0x4434 , 0x55bd ,
		   	0xad4a , 0xbcc3 , 0x8e58 , 0x9fd1 , 0xeb6e , 0xfae7 , 0xc87c , 0xd9f5 ,
		   	0x3183 , 0x200a , 0x1291 , 0x0318 , 0x77a7 , 0x662e , 0x54b5 , 0x453c ,
		   	0xbdcb , 0xac42 , 0x9ed9 , 0x8f50 , 0xfbef , 0xea66 , 0xd8fd , 0xc974 ,
		   	0x4204 , 0x538d , 0x6116 , 0x709f , 0x0420 , 0x15a9 , 0x2732 , 0x36bb ,
		   	0xce4c , 0xdfc5 , 0xed5e , 0xfcd7 , 0x8868 , 0x99e1 , 0xab7a , 0xbaf3 ,
		   	0x5285 , 0x430c , 0x7197 , 0x601e , 0x14a1 , 0x0528 , 0x37b3 , 0x263a ,
		   	0xdecd , 0xcf44 , 0xfddf , 0xec56 , 0x98e9 , 0x8960 , 0xbbfb , 0xaa72 ,
		   	0x6306 , 0x728f , 0x4014 , 0x519d , 0x2522 , 0x34ab , 0x0630 , 0x17b9 ,
		   	0xef4e , 0xfec7 , 0xcc5c , 0xddd5 , 0xa96a , 0xb8e3 , 0x8a78 , 0x9bf1 ,
		   	0x7387 , 0x620e , 0x5095 , 0x411c , 0x35a3 , 0x242a , 0x16b1 , 0x0738 ,
		   	0xffcf , 0xee46 , 0xdcdd , 0xcd54 , 0xb9eb , 0xa862 , 0x9af9 , 0x8b70 ,
		   	0x8408 , 0x9581 , 0xa71a , 0xb693 , 0xc22c , 0xd3a5 , 0xe13e , 0xf0b7 ,
		   	0x0840 , 0x19c9 , 0x2b52 , 0x3adb , 0x4e64 , 0x5fed , 0x6d76 , 0x7cff ,
		   	0x9489 , 0x8500 , 0xb79b , 0xa612 , 0xd2ad , 0xc324 , 0xf1bf , 0xe036 ,
		   	0x18c1 , 0x0948 , 0x3bd3 , 0x2a5a , 0x5ee5 , 0x4f6c , 0x7df7 , 0x6c7e ,
		   	0xa50a , 0xb483 , 0x8618 , 0x9791 , 0xe32e , 0xf2a7 , 0xc03c , 0xd1b5 ,
		   	0x2942 , 0x38cb , 0x0a50 , 0x1bd9 , 0x6f66 , 0x7eef , 0x4c74 , 0x5dfd ,
		   	0xb58b , 0xa402 , 0x9699 , 0x8710 , 0xf3af , 0xe226 , 0xd0bd , 0xc134 ,
		   	0x39c3 , 0x284a , 0x1ad1 , 0x0b58 , 0x7fe7 , 0x6e6e , 0x5cf5 , 0x4d7c ,
		   	0xc60c , 0xd785 , 0xe51e , 0xf497 , 0x8028 , 0x91a1 , 0xa33a , 0xb2b3 ,
		   	0x4a44 , 0x5bcd , 0x6956 , 0x78df , 0x0c60 , 0x1de9 , 0x2f72 , 0x3efb ,
		   	0xd68d , 0xc704 , 0xf59f , 0xe416 , 0x90a9 , 0x8120 , 0xb3bb , 0xa232 ,
		   	0x5ac5 , 0x4b4c , 0x79d7 , 0x685e , 0x1ce1 , 0x0d68 , 0x3ff3 , 0x2e7a ,
		   	0xe70e , 0xf687 , 0xc41c , 0xd595 , 0xa12a , 0xb0a3 , 0x8238 , 0x93b1 ,
		   	0x6b46 , 0x7acf , 0x4854 , 0x59dd , 0x2d62 , 0x3ceb , 0x0e70 , 0x1ff9 ,
		   	0xf78f , 0xe606 , 0xd49d , 0xc514 , 0xb1ab , 0xa022 , 0x92b9 , 0x8330 ,
		   	0x7bc7 , 0x6a4e , 0x58d5 , 0x495c , 0x3de3 , 0x2c6a , 0x1ef1 , 0x0f78
		   	};
	
	/**
	 * CRC Value
	 */
	private int crcval = 0;

	/**
	 * CRC Element Create
	 * @param ch byte value (0-255) to add
	 */
	public void update(int ch) {
		// The int argument is boxed with Conversions.intObject so the join point can carry it as
		// an Object.
		JoinPoint tjp = Factory.makeJP(updateCharStaticPart, (Object) this,
				(Object) this, (Object) Conversions.intObject(ch));
		try {
			Logging.aspectOf()
					.ajc$before$com_samsung_solution_app_xoaeappmgt_central_dao_aspects_Logging$1$1c5b1801(
							updateCharStaticPart, tjp);
			// Shifts the old value right one byte and XORs in the table entry picked by the low
			// byte of crcval XOR ch. For example, from 0 with ch = 0x01 the index is 1, so crcval
			// becomes crc_table[1] = 0x1189. The mask keeps the index in 0..255 even for negative
			// or wider ch, where only its low 8 bits count. Because no table entry exceeds 0xFFFF
			// and the shifted value is at most 0xFF, crcval always stays within 16 bits.
			crcval = (crcval >> 8) ^ crc_table[ (crcval ^ (ch)) & 0xFF];
			Logging.aspectOf()
					.ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_central_dao_aspects_Logging$2$1c5b1801(
							updateCharStaticPart);
		} catch (Throwable e) {
			Logging.aspectOf()
					.ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_central_dao_aspects_Logging$3$1c5b1801(
							e, updateCharStaticPart);
			throw e;
		}
	}

	/**
	 * CRC Element Create
	 * @param data data
	 */
	public void update(byte[] data) {
		JoinPoint tjp = Factory.makeJP(updateBytesStaticPart, this, this, data);
		try {
			Logging.aspectOf()
					.ajc$before$com_samsung_solution_app_xoaeappmgt_central_dao_aspects_Logging$1$1c5b1801(
							updateBytesStaticPart, tjp);
			// A null array fails here on data.length with a NullPointerException, which then
			// passes through the after-throwing advice.
			update(data, 0, data.length);
			Logging.aspectOf()
					.ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_central_dao_aspects_Logging$2$1c5b1801(
							updateBytesStaticPart);
		} catch (Throwable e) {
			Logging.aspectOf()
					.ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_central_dao_aspects_Logging$3$1c5b1801(
							e, updateBytesStaticPart);
			throw e;
		}
	}

	/**
	 * CRC Element Create
	 * @param data data
	 * @param offset offset
	 * @param len length
	 */
	public void update(byte[] data, int offset, int len) {
		JoinPoint tjp = Factory.makeJP(updateRangeStaticPart, this, this,
				new Object[] { data, Conversions.intObject(offset),
						Conversions.intObject(len) });
		try {
			Logging.aspectOf()
					.ajc$before$com_samsung_solution_app_xoaeappmgt_central_dao_aspects_Logging$1$1c5b1801(
							updateRangeStaticPart, tjp);
			// If len is zero or negative, or offset + len overflows to a negative number, the loop
			// never runs and the CRC is unchanged. An out-of-range index throws partway through,
			// after the earlier bytes have already been folded into crcval.
			for (int i = offset; i < offset + len; i++) {
				// The & 0xFF turns signed bytes into 0..255, so byte -1 is fed as 255. Each call
				// also runs the per-byte logging advice, so a range call produces one nested join
				// point for every byte.
				update(data[i] & 0xFF);
			}
			Logging.aspectOf()
					.ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_central_dao_aspects_Logging$2$1c5b1801(
							updateRangeStaticPart);
		} catch (Throwable e) {
			Logging.aspectOf()
					.ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_central_dao_aspects_Logging$3$1c5b1801(
							e, updateRangeStaticPart);
			throw e;
		}
	}

	/**
	 * CRC Value 반환
	 * @return CRC Value 조회
	 */
	public int getValue() {
		JoinPoint tjp = Factory.makeJP(getValueStaticPart, this, this);
		try {
			Logging.aspectOf()
					.ajc$before$com_samsung_solution_app_xoaeappmgt_central_dao_aspects_Logging$1$1c5b1801(
							getValueStaticPart, tjp);
			// The value is copied into a local before the after-returning advice runs, so the
			// returned value is the one read here.
			int value = crcval;
			Logging.aspectOf()
					.ajc$afterReturning$com_samsung_solution_app_xoaeappmgt_central_dao_aspects_Logging$2$1c5b1801(
							getValueStaticPart);
			return value;
		} catch (Throwable e) {
			Logging.aspectOf()
					.ajc$afterThrowing$com_samsung_solution_app_xoaeappmgt_central_dao_aspects_Logging$3$1c5b1801(
							e, getValueStaticPart);
			throw e;
		}
	}
    private static final JoinPoint.StaticPart updateBytesStaticPart;
    private static final JoinPoint.StaticPart getValueStaticPart;
    private static final JoinPoint.StaticPart updateCharStaticPart;
    private static final JoinPoint.StaticPart updateRangeStaticPart;
    
	static {
		try {
			// All four descriptors are created in one pass of this initializer. Each pairs a
			// method name with its parameter types and names, its return type and a source
			// position, which is what the advice receives.
			Factory factory = new Factory("CRC16.java", Class.forName("com.samsung.solution.app.xoaeappmgt.central.dao.lsn.impl.CRC16"));
			updateCharStaticPart = factory.makeSJP ("method-execution", factory.makeMethodSig("1", "update", "com.samsung.solution.app.xoaeappmgt.central.dao.lsn.impl.CRC16",
					"int:", "newchar:", "", "void"), 41);
			updateBytesStaticPart = factory.makeSJP ("method-execution", factory.makeMethodSig("1", "update", "com.samsung.solution.app.xoaeappmgt.central.dao.lsn.impl.CRC16", 
					"[B:", "data:", "", "void"), 45);	
			updateRangeStaticPart = factory.makeSJP ("method-execution", factory.makeMethodSig("1", "update", "com.samsung.solution.app.xoaeappmgt.central.dao.lsn.impl.CRC16",
					"[B:int:int:", "data:offset:len:", "", "void"), 49);
			getValueStaticPart = factory.makeSJP ("method-execution",  factory.makeMethodSig("1", "getValue", "com.samsung.solution.app.xoaeappmgt.central.dao.lsn.impl.CRC16", "", "", "", "int"), 55);
		} catch (Throwable thrown) {
			// The throw lets the compiler treat all four final descriptor fields as definitely
			// assigned. Any failure surfaces as an error from class initialization.
			throw rethrow(thrown);
		}
	}

	/**
	 * Rethrows any throwable unchanged, without wrapping checked exceptions.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so a checked throwable escapes
		// without a throws clause and without being wrapped.
		throw (T) thrown;
	}
}
