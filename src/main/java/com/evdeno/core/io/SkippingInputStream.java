/*
 * Input stream filter whose skip keeps going until n bytes are passed or the stream ends, and
 * returns the count actually skipped; an n of zero or less returns 0.
 */
package com.evdeno.core.io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SkippingInputStream extends FilterInputStream{

	public SkippingInputStream(InputStream in){
		super(in);
	}
	
	@Override
	public final long skip(long n) throws IOException{
		long total = 0L;
		while (total < n) {
			long skipped = in.skip(n-total);
			// When the inner skip makes no progress, one byte is read to tell the end of the
			// stream (-1) apart from a stall, and a byte read counts as one skipped; for example,
			// with n=5 and in.skip returning 3 and then 0, the read brings total to 4 and the loop
			// asks for 1 more.
			if (skipped == 0L) {
				if (read() < 0)
					break;
				else
					skipped ++;
			}
			total += skipped;
		}
		return total;
	}
}
