/*
 * Orders queued Runnables by hash code for a priority queue: the smaller hash code sorts first,
 * and equal hash codes still compare as -1, never 0.
 */
package com.velvora.easyofflinelib.service;

import java.util.Comparator;

class RunnableComparator implements Comparator<Runnable>{

	final ThreadPoolManager manager;
    
    RunnableComparator(ThreadPoolManager manager) {
        this.manager=manager;
    }

	@Override
	public int compare(Runnable lhs, Runnable rhs) {
        return compareTasks(lhs, rhs);
	}

    public int compareTasks(Runnable left, Runnable right) {
    	
    	if(left.hashCode() > right.hashCode()){
    		return 1;
    	} else {
    		return -1 ;
    	}
    }
  
}
