/*
 * Keeps two size-limited string maps and one pending string in memory, and writes changes to a
 * Store in the background through a Scheduler. create loads all three from the store, while
 * putEntry and scheduleWrite change them. Each change sets the mark on an AtomicMarkableReference
 * and submits a task. The task clears the mark under a lock and persists a snapshot outside the
 * lock, and a task that finds the mark already cleared writes nothing. The plain constructor
 * starts empty and loads nothing.
 */
package app.cache2;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import app.common.Scheduler;
import app.common.Strings;
import app.storage.Store;

public class ResponseCache {
	private final String key;
	private final Bucket compactCache = new Bucket(false);
	private final Bucket largeCache = new Bucket(true);
	private final Persister loader;
	private final AtomicMarkableReference<String> pendingValue = new AtomicMarkableReference<String>(null, false);
	private final Scheduler scheduler;

	public ResponseCache(final String key, final Store client, final Scheduler scheduler) {
		this.key = key;
		this.loader = new Persister(client);
		this.scheduler = scheduler;
	}

	/**
	 * Loads through its own Persister over the same Store. The maps are filled with putAll
	 * directly, bypassing put, so loaded entries stay unmarked and are not written back.
	 */
	public static ResponseCache create(final String key, final Store client, final Scheduler scheduler) {
		final Persister loader = new Persister(client);
		final ResponseCache inst = new ResponseCache(key, client, scheduler);
		inst.compactCache.bucket.getReference().putAll(loader.loadMap(key, false));
		inst.largeCache.bucket.getReference().putAll(loader.loadMap(key, true));
		inst.pendingValue.set(loader.loadPending(key), false);
		return inst;
	}

	public static String loadKey(final String key, final Store client) {
		final Persister loader = new Persister(client);
		return loader.loadPending(key);
	}
	
		private void flush() {
			boolean doIt;
			final String value;
			// Reading the value and clearing the mark share one lock with scheduleWrite, so a
			// write that lands after the clear sets the mark again and is persisted by its own
			// flush.
			synchronized (this.pendingValue) {
				if (doIt = this.pendingValue.isMarked()) {
					value = this.getPendingValue();
					this.pendingValue.set(value, false);
				} else
					value = null;
			}
			if (doIt)
				this.loader.persistPending(key, value);

		}

		public Map<String, String> compactSnapshot() {
			return compactCache.snapshot();
		}

		public Map<String, String> largeSnapshot() {
			return largeCache.snapshot();
		}

		public String getPendingValue() {
			return this.pendingValue.getReference();
		}


	public boolean putEntry(final String key, final String value) {
		
		return this.largeCache.put(key, value);
	}

	public void scheduleWrite(final String value) {

		// Equality is checked on the limited value, so two inputs that limit to the same text
		// count as unchanged and schedule nothing.
		final String limited = TextLimiter.limit(value, 1024);
		synchronized (this.pendingValue) {
			if (Strings.equal(limited, this.pendingValue.getReference()))
				return;
			this.pendingValue.set(limited, true);
		}
		this.scheduler.submit(() -> this.runFlush());
	}

	private Object runFlush() throws Exception {
		this.flush();
		return null;

	}

	private class Bucket {
		// A set mark means the map has changes that are not persisted yet.
		final AtomicMarkableReference<TextLimiter> bucket;
		private final boolean large;
		private final AtomicReference<Callable<Void>> pendingTask = new AtomicReference<Callable<Void>>(null);

		public Bucket(final boolean large) {
			this.large = large;
			TextLimiter bucket = new TextLimiter(64, large ? 8 * 1024 : 1 * 1024);
			this.bucket = new AtomicMarkableReference<>(bucket, false);
		}

		private Void runTask() throws Exception {
			// Clearing the slot before persisting lets a put made during the write queue a new
			// task, so that put is not lost.
			this.pendingTask.set(null);
			this.persistDirty();
			return null;
		}

		/**
		 * The compare-and-set keeps at most one task waiting per bucket, and puts made while it
		 * waits are covered by that task.
		 */
		private void schedule() {
			var self = this;
			final Callable<Void> task = () -> self.runTask();
			if (this.pendingTask.compareAndSet(null, task))
				scheduler.submit(task);
		}

		private void persistDirty() {
			final Map<String, String> snap;
			synchronized (this) {
				if (bucket.isMarked()) {
					snap = this.bucket.getReference().toMap();
					this.bucket.set(this.bucket.getReference(), false);
				} else {
					snap = null;
				}
			}
			if (snap != null)
				loader.persistMap(key, snap, large);
		}

		public Map<String, String> snapshot() {
			return bucket.getReference().toMap();
		}

		/**
		 * Returns false without marking or scheduling when tryPut refuses the entry.
		 */
		public boolean put(String key, String value) {
			synchronized (this) {
				if (!this.bucket.getReference().tryPut(key, value))
					return false;
				this.bucket.set(this.bucket.getReference(), true);
			}
			this.schedule();
			return true;
		}

	}
}
