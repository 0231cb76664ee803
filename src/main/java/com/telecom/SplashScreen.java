package com.telecom;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import multime.FakeDisplay;

/**
 * Splash screen: the image centred, title lines above it, footer lines at the bottom. It moves on
 * to the next screen on a key press, or after delay ms when timed.
 */
public class SplashScreen extends Canvas implements Runnable {
    public boolean timed = false;
    public int delay = 0;
    public String imagePath = null;
    public String[] titleLines = new String[0], footerLines = new String[0];
    private FakeDisplay display;
    private Displayable next;
    private Image image;

    public SplashScreen(FakeDisplay display, Displayable next) {
        this.display = display;
        this.next = next;
    }

    public void show() {
        try {
            // A null or unreadable path leaves image null, and paint then draws no image.
            image = Image.createImage(imagePath);
        } catch (Exception e) {
        }
        display.setCurrent(this);
        if (timed)
            new Thread(this).start();
    }

    public void run() {
        try {
            // If the sleep is interrupted, the splash moves on early.
            Thread.sleep(delay);
        } catch (InterruptedException e) {
        }
        moveOn();
    }

    protected void keyPressed(int keyCode) {
        moveOn();
    }

    // Only while the splash is still on screen, so a late timer does not take the screen back
    private synchronized void moveOn() {
        // The key handler and the timer thread both reach here. Being synchronized keeps the check
        // and the switch together.
        if (display.getCurrent() == this)
            display.setCurrent(next);
    }

    protected void paint(Graphics g) {
        Font font = Font.getDefaultFont();
        int h = font.getHeight();

        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0);
        g.setFont(font);
        for (int i = 0; i < titleLines.length; i++)
            g.drawString(titleLines[i], getWidth() / 2, 2 + i * h, Graphics.TOP | Graphics.HCENTER);
        if (image != null)
            g.drawImage(image, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
        for (int i = 0; i < footerLines.length; i++)
            g.drawString(footerLines[i], getWidth() / 2, getHeight() - 2 - (footerLines.length - i) * h, Graphics.TOP | Graphics.HCENTER);
    }
}
