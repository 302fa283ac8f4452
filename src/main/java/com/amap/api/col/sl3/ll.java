package com.amap.api.col.sl3;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public final class ll {

	private Context c;
	private lf a;
	private lc b;

	public ll(lf e, lc s, Context cxt) {
		a = e;
		this.b = s;
		this.c = cxt;
	}

	public final void a(String whereClause) {
		// The task is built before the null check, so it is only submitted when a is set.
		final a task = new a(c, b, whereClause);
		
		if (a == null)
			return;
		a.a(task);
	}

	static final class a implements Runnable {
		private WeakReference<Context> b;
		private lc c;
		private String d;
		// 1: lookup without key, 2: lookup by key
		private int a = 2; 

		public a(Context context, lc source, String key) {
			if (context != null)
				b = new WeakReference<Context>(context);
			this.c = source;
			this.d = key;
		}

		@Override
		public final void run() {
			// The mode is read once, so both lookup branches act on the same value; the field
			// starts at 2, so lookup is by key.
			final int m = a;
			
			String data = null;
			if (c != null) {
				if (m == 1)
					data = c.a();
				else if (m == 2)
					data = c.a(d);
			}

			// Nothing further runs when the lookup yields null or empty text, or when the context
			// was never given or has been collected.
			if (TextUtils.isEmpty(data) || b == null || b.get() == null)
				return;

			lc.d(data);
			if (a == 1)
				ln.c(b.get());
			else
                ln.d(b.get());
		}
	}
}
