/*
 * Hands out loggers that look up the static LoggerProvider on each call and fall back to Android's
 * Log when none gives them a logger. getLogger returns a DelegatingLogger that holds only its tag.
 * Each log call goes through resolveLogger, which compares its cached provider with the static one
 * under the shared lock and asks the provider again only when that changed. AndroidLogger writes
 * error, warn and info to android.util.Log, drops debug and reports isEnabled as false.
 */
package com.app.log;

import android.util.Log;

/**
 * 日志处理工厂.
 *
 */
public class LogFactory {
	/**
	 * Guards reads of the static provider together with each delegating logger's update of its
	 * cached provider.
	 */
	private static Object lock = new Object();
	/**
	 * While this is null, delegating loggers end up with an AndroidLogger.
	 */
	private static LoggerProvider provider = null;

	/**
	 * 获取日志处理接口.
	 * @param name	类名.
	 * @return	返回Logger类.
	 */
	public static final Logger getLogger(String name) {
		return new DelegatingLogger(name);
	}

	/**
	 * 获取日志处理接口.
	 * @param clazz	- the class for which a logger is requested
	 * @return	Logger 返回日志处理接口.
	 */
	public static final Logger getLogger(Class<?> clazz) {
		// The tag is the fully qualified class name.
		return getLogger(clazz.getName());
	}

	private static class DelegatingLogger implements Logger {
		private LoggerProvider provider = null;
		private Logger logger = null;
		private String tag;
		
		DelegatingLogger(String tag) {
			this.tag = tag;
		}
		
		private Logger resolveLogger() {
			boolean needResolve = false;
			synchronized (lock) {
				// A re-resolve happens only when a non-null provider differs from the cached one,
				// so a provider set back to null keeps the logger resolved before.
				if (this.provider != LogFactory.provider && LogFactory.provider != null) {
					needResolve = true;
					this.provider = LogFactory.provider;	//避免LoggerProvider更换后重复解析
				}
			}
			
			// The provider call runs outside the lock.
			if (needResolve && this.provider != null) {
				this.logger = this.provider.getLogger(this.tag);
			}
			
			// Covers both the case of no provider and a provider that returned null for this tag.
			if (this.logger == null) {
				this.logger = new AndroidLogger(tag);
			}
			
			return this.logger;
		}

		public void error(String message) {
			resolveLogger().error(message);
		}

		public void error(String message, Throwable throwable) {
			resolveLogger().error(message, throwable);
		}

		public boolean isEnabled() {
			return resolveLogger().isEnabled();
		}

		public void warn(String message) {
			resolveLogger().warn(message);
		}

		public void warn(String message, Throwable throwable) {
			resolveLogger().warn(message, throwable);			
		}

		public void info(String message) {
			resolveLogger().info(message);
		}

		public void info(String message, Throwable throwable) {
			resolveLogger().info(message, throwable);
		}

		public void debug(String message) {
			resolveLogger().debug(message);
		}

		public void debug(String message, Throwable throwable) {
			resolveLogger().debug(message, throwable);
		}		
	}


	private static class AndroidLogger implements Logger {
		private String tag;
		
		AndroidLogger(String tag) {
			this.tag = tag;
		}

		public void error(String message) {			
			Log.e(this.tag, message);
		}

		public void error(String message, Throwable throwable) {
			Log.e(this.tag, message, throwable);			
		}

    	/**
    	 * Reports false even though error, warn and info still write to the log.
    	 */
    	public boolean isEnabled() {
    		return false;
    	}

		public void warn(String message) {
			Log.w(this.tag, message);			
		}

		public void warn(String message, Throwable throwable) {
			Log.w(this.tag, message, throwable);			
		}

		public void info(String message) {
			Log.i(this.tag, message);			
		}

		public void info(String message, Throwable throwable) {
			Log.i(this.tag, message, throwable);					
		}

		/**
		 * Debug output is discarded in both overloads.
		 */
		public void debug(String message) {			
		}

		public void debug(String message, Throwable throwable) {		
		}		
	}
}
