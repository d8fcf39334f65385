/*
 * Thread whose run simply calls scan, which a subclass supplies.
 */
package app.image;

abstract class ScanTask extends Thread implements Runnable {


    @Override
    public void run() {
        scan();
    }

    public abstract void scan();

}
