package io;

import base.FCommon;

import foreign.nav3.NAVProcess;

// NAV Online Számla feltöltés a háttérben: percenként futtatja a NAVProcess-t, vagy azonnal, ha számla mentése után felébresztik (ebreszto)
public class NAVThread extends Thread{
	private static final long INTERVAL=60*1000;
	private boolean wake=false;

	public NAVThread(){
		super("NAVThread");
		setDaemon(true);
	}

	public synchronized void ebreszto(){
		wake=true;
		notifyAll();
	}

	@Override
	public void run(){
		while (!isInterrupted()){
			try{
				NAVProcess.run();
			}catch (Exception e){
				FCommon.addLog(e);
			}
			try{
				synchronized (this){
					if (!wake)
						wait(INTERVAL);
					wake=false;
				}
			}catch (InterruptedException e){
				return;
			}
		}
	}
}
