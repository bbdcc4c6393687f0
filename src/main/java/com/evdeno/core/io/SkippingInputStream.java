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
		long m = 0L;
		while (m < n) {
			long _m = in.skip(n-m);
			if (_m == 0L) {
				if (read() < 0)
					break;
				else
					_m ++;
			}
			m += _m;
		}
		return m;
	}
}
