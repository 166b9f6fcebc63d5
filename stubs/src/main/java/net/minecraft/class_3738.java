// Stand-in for Minecraft's ThreadExecutor (class_3738): one thread that runs submitted tasks in order and ticks every 50 ms.
package net.minecraft;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public abstract class class_3738 implements Executor {
	private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
	private final Thread thread;
	private volatile boolean running = true;

	/**
	 * The game's executor owns no thread, while here each instance makes its own daemon thread,
	 * which startThread starts.
	 */
	protected class_3738(String name) {
		thread = new Thread(this::run, name);
		thread.setDaemon(true);
	}

	protected void startThread() { thread.start(); }

	protected void stopThread() { running = false; }

	@Override
	public void execute(Runnable task) {
		if (Thread.currentThread() == thread) task.run(); else tasks.add(task);
	}

	public void submitAndJoin(Runnable task) {
		CompletableFuture<Void> done = CompletableFuture.runAsync(task, this);
		done.join();
	}

	protected void tick() {
	}

	private void run() {
		long nextTick = System.nanoTime();
		while (running) {
			try {
				Runnable task = tasks.poll(Math.max(0, nextTick - System.nanoTime()), TimeUnit.NANOSECONDS);
				if (task != null) {
					task.run();
				} else {
					tick();
					nextTick += 50_000_000L;
				}
			} catch (InterruptedException exception) {
				return;
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}
}
