/*
 * Pairs an int status with an int counter; the two-argument constructor sets both, while the empty
 * one leaves both at 0 for the setters.
 */
package com.elsatro.remember.model;

public class RememberQueryBean {

    private int status;
    private int counter;

    public RememberQueryBean() {

    }

    public RememberQueryBean(int status, int counter) {
        this.status = status;
        this.counter = counter;
    }

    public int getCounter() {
        return counter;
    }

    public int getStatus() {
        return status;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
