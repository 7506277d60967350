/*
 * Plays a frame animation cut from one sprite-sheet bitmap that an XML atlas resource describes.
 * The constructor parses that XML, decoding the sheet named by its TextureAtlas element and
 * storing each sprite element as a SpriteFrame. update then advances frames by elapsed time, and
 * draw copies the current frame's rectangle onto the canvas, anchored to the canvas bottom. With a
 * finish callback the animation plays once, runs the callback and drops its data; without one it
 * loops. bounds keeps the last drawn rectangle, which containsTouch tests.
 */
package com.ralvidor.blackjackking.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Xml;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SpriteAnimation
{
    public SpriteAnimation(Context aContext, int xmlResourceId, int alignValue, int slideOffset)
    {
        this(aContext, xmlResourceId, alignValue, slideOffset, null);
    }
    
    public SpriteAnimation(Context aContext, int xmlResourceId, int alignValue, int slideOffset,
                            Runnable callback)
    {
        hAlign = alignValue;
        this.slideOffset = slideOffset;

        onFinished = callback;

        try
        {
            // Any load failure is printed and not rethrown, so the object is still built, with
            // frameData possibly never set.
            loadAtlas(aContext.getResources().openRawResource(xmlResourceId), aContext);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void loadAtlas(InputStream xml, Context aContext) throws IOException,
        XmlPullParserException
    {
        try
        {
            loading = true;

            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(xml, null);

            int frameIndex = 0;
            String spriteName = null;
            int w;
            int h;
            int x;
            int y;
            int borderX;
            int borderY;

            // Reads start tags until the root's end tag; each sprite's own end tag is consumed by
            // the nextTag call after that sprite is read, otherwise that end tag would stop this
            // loop after the first frame.
            while (parser.nextTag() != XmlPullParser.END_TAG)
            {
                if (parser.getEventType() == XmlPullParser.START_TAG)
                {
                    spriteName = parser.getName();
                    if (spriteName.equals("TextureAtlas"))
                    {
                        String resourceName = parser.getAttributeValue(null, "imagePath");
                        // imagePath is looked up as a drawable resource name in this package;
                        // frames sets the array size, so it must be at least the number of sprite
                        // elements.
                        atlasResId = aContext.getResources().getIdentifier(resourceName, "drawable",
                            aContext.getPackageName());
                        int frames = Integer.parseInt(parser.getAttributeValue(null, "frames"));
                        baseOffset = Integer.parseInt(parser.getAttributeValue(null, "baseOffset"));

                        frameData = new SpriteFrame[frames];

                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // ARGB_4444 stores 2 bytes per pixel, half of what ARGB_8888 needs.
                        opts.inPreferredConfig = Bitmap.Config.ARGB_4444;

                        InputStream atlas = aContext.getResources().openRawResource(atlasResId);
                        atlasBitmap = BitmapFactory.decodeStream(atlas, null, opts);
                        atlas.close();
                    }
                    else if (spriteName.equals("sprite"))
                    {
                        w = Integer.parseInt(parser.getAttributeValue(null, "w"));
                        h = Integer.parseInt(parser.getAttributeValue(null, "h"));
                        x = Integer.parseInt(parser.getAttributeValue(null, "x"));
                        y = Integer.parseInt(parser.getAttributeValue(null, "y"));
                        borderX = Integer.parseInt(parser.getAttributeValue(null, "oX"));
                        borderY = Integer.parseInt(parser.getAttributeValue(null, "oY"));

                        // Only the first sprite's oW and oH set the full sprite size, which draw
                        // uses for every frame's vertical placement.
                        if (spriteWidth == 0 || spriteHeight == 0)
                        {
                            spriteWidth = Integer.parseInt(parser.getAttributeValue(null, "oW"));
                            spriteHeight = Integer.parseInt(parser.getAttributeValue(null, "oH"));
                        }

                        frameData[frameIndex] = new SpriteFrame(this,x, y, w, h, borderX, borderY);

                        parser.nextTag();
                        ++frameIndex;
                    }
                }
            }
        }
        finally
        {
            xml.close();
            // loading is true only while the XML is being parsed.
            loading = false;
        }
    }

    public void release()
    {
        // After release, frameData and bounds are null, so draw and containsTouch must not be
        // called again on this object.
        frameData = null;
        atlasBitmap = null;
        onFinished = null;
        bounds = null;
    }

    public void setSlideOffset(int slideOffset)
    {
        this.slideOffset = slideOffset;
    }

    public void update(long elapsedTimeMs)
    {
        if (!finished)
        {
            elapsedTime += elapsedTimeMs;

            // A frame advances once the total exceeds frameDurationMs, and any leftover is dropped
            // when the count resets; for example 15 ms then 10 ms make 25, which moves one frame
            // and restarts the count at 0 rather than 3.
            if (elapsedTime > frameDurationMs)
            {
                ++currentFrame;

                if (currentFrame >= frameData.length)
                {
                    currentFrame = 0;

                    // With a callback, passing the last frame marks the animation finished, runs
                    // the callback and releases it, so it plays once; without one it restarts at
                    // frame 0.
                    if (onFinished != null)
                    {
                        finished = true;
                        onFinished.run();
                        release();
                        
                        return;
                    }
                }

                elapsedTime = 0L;
            }
        }
    }

    public void draw(Canvas canvas)
    {
        if (frameData.length != 0)
        {
            SpriteFrame frame = frameData[currentFrame];

            if (frame != null && atlasBitmap != null)
            {
                // The source rectangle is the frame's region inside the sheet bitmap.
                Rect src = new Rect(frame.x, frame.y, frame.x + frame.width,
                    frame.y + frame.height);
                // Frames are placed relative to the bottom edge of the canvas
                bounds = new Rect(frame.offsetX + slideOffset, canvas.getHeight() - hAlign
                    - (spriteHeight - frame.offsetY) + baseOffset, frame.offsetX + frame.width + slideOffset, canvas
                    .getHeight()
                    - hAlign - (spriteHeight - frame.offsetY - frame.height) + baseOffset);

                // With canvas height 800, hAlign 50, spriteHeight 200, frame offsetY 20, frame
                // height 150 and baseOffset 10, the frame spans y 580 to 730; x is offsetX plus
                // slideOffset, so changing slideOffset shifts it sideways.
                canvas.drawBitmap(atlasBitmap, src, bounds, null);
            }
        }
    }

    public boolean containsTouch(MotionEvent event)
    {
        // Tests the rectangle from the last draw; before any draw bounds is empty, so no touch
        // matches.
        return bounds.contains((int) event.getX(), (int) event.getY());
    }

    /**
     * Read from the atlas baseOffset attribute and added to both vertical edges in draw.
     */
    int baseOffset = 0;

    private SpriteFrame[] frameData;

    private Runnable onFinished;

    /**
     * Static, so one 22 ms frame duration applies to every instance.
     */
    static long frameDurationMs = 22L;

    int atlasResId;

    private Bitmap atlasBitmap;

    /**
     * Subtracted from the canvas height in draw, lifting every frame by that many pixels.
     */
    int hAlign = 0;

    int slideOffset = 0;

    int spriteWidth = 0;

    int spriteHeight = 0;

    int currentFrame = 0;

    long elapsedTime = 0L;

    boolean finished = false;

    boolean loading = false;

    Rect bounds = new Rect();
}
