/*
 * Passes a lookup by key to an executor and acts on its result. a(key) wraps the context, source
 * and key in an inner task and hands it to executor.a. The task's run asks source for a string,
 * passes any non-empty result to lc.d, and then calls ln.c or ln.d with the context.
 */
package com.amap.api.col.sl3;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

public final class ll {

	private Context context;
	private lf executor;
	private lc source;

	public ll(lf executor, lc source, Context context) {
		this.executor = executor;
		this.source = source;
		this.context = context;
	}

	public final void a(String key) {
		// The task is built before the null check, so it is only submitted when executor is set.
		final a task = new a(context, source, key);
		
		if (executor == null)
			return;
		executor.a(task);
	}

	static final class a implements Runnable {
		/**
		 * Held weakly so a queued task does not keep the Context alive; run stops without acting
		 * if it has been cleared or was never set.
		 */
		private WeakReference<Context> contextRef;
		private lc source;
		private String key;
		// 1: lookup without key, 2: lookup by key
		private int mode = 2; 

		public a(Context context, lc source, String key) {
			if (context != null)
				contextRef = new WeakReference<Context>(context);
			this.source = source;
			this.key = key;
		}

		@Override
		public final void run() {
			// mode starts at 2 and is not reassigned in this class, so run takes the keyed branch
			// and ends with ln.d.
			final int m = mode;
			
			String data = null;
			if (source != null) {
				if (m == 1)
					data = source.a();
				else if (m == 2)
					data = source.a(key);
			}

			if (TextUtils.isEmpty(data) || contextRef == null || contextRef.get() == null)
				return;

			lc.d(data);
			if (mode == 1)
				ln.c(contextRef.get());
			else
                ln.d(contextRef.get());
		}
	}
}
