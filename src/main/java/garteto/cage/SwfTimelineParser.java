/*
 * Builds shapes, frames and frame actions from XML element attributes fed in by a SAX-style
 * reader. startShape appends a Shape and makes it current; startFrame adds a Frame to that shape
 * and addFrameAction adds an action to its latest frame, so the calls must come in that order.
 * finish drops the current shape, after which findShape looks shapes up by id.
 */
package garteto.cage;

import java.util.ArrayList;
import java.util.Iterator;

import org.xml.sax.Attributes;

public class SwfTimelineParser
{
    private ArrayList shapes;
    private Shape currentShape;
    
    public SwfTimelineParser() {
        shapes = new ArrayList();
    }
    
    public void startShape(final Attributes attributes) {
        shapes.add(currentShape = new Shape(attributes));
    }
    
    /**
     * Throws NullPointerException if no shape has been started or if finish was already called.
     */
    public void startFrame(final Attributes attributes) {
        currentShape.addFrame(attributes);
    }
    
    /**
     * Needs a prior startFrame on the current shape, because frames is created only by the first
     * addFrame and actions go to the most recently added frame.
     */
    public void addFrameAction(final Attributes attributes) {
        currentShape.addAction(attributes);
    }
    
    public void finish() {
        currentShape = null;
    }
    
    /**
     * Returns the first shape with an equal id, so a later shape with a duplicate id is never
     * found; returns null when none matches.
     */
    public Shape findShape(final String id) {
        final Iterator iterator = shapes.iterator();
        while (iterator.hasNext()) {
            final Shape shape = (Shape) iterator.next();
            if (shape.id.equals(id)) {
                return shape;
            }
        }
        return null;
    }
    
    public class Shape
    {
        public String id;
        public String name;
        public float thickness;
        public float point1X;
        public float point1Y;
        public float point2X;
        public float point2Y;
        public ArrayList frames;
        
        {
            thickness = 0.0f;
            // Float.MIN_VALUE is the smallest positive float, not the most negative one; a
            // coordinate keeps it when its attribute is absent.
            point1X = Float.MIN_VALUE;
            point1Y = Float.MIN_VALUE;
            point2X = Float.MIN_VALUE;
            point2Y = Float.MIN_VALUE;
        }
        
        public Shape(final Attributes attributes) {
            thickness = 0.0f;
            point1X = Float.MIN_VALUE;
            point1Y = Float.MIN_VALUE;
            point2X = Float.MIN_VALUE;
            point2Y = Float.MIN_VALUE;
            id = attributes.getValue("id");
            name = attributes.getValue("name");
            // thickness stays 0 when the attribute is absent.
            if (attributes.getValue("thickness") != null) {
                thickness = Float.valueOf(attributes.getValue("thickness"));
            }
            final String point1XValue = attributes.getValue("point1X");
            final String point2XValue = attributes.getValue("point2X");
            final String point1YValue = attributes.getValue("point1Y");
            final String point2YValue = attributes.getValue("point2Y");
            if (point1XValue != null) {
                point1X = Float.parseFloat(attributes.getValue("point1X"));
            }
            if (point1YValue != null) {
                point1Y = Float.parseFloat(attributes.getValue("point1Y"));
            }
            if (point2XValue != null) {
                point2X = Float.parseFloat(attributes.getValue("point2X"));
            }
            if (point2YValue != null) {
                point2Y = Float.parseFloat(attributes.getValue("point2Y"));
            }
        }
        
        public void addFrame(final Attributes attributes) {
            if (frames == null) {
                frames = new ArrayList();
            }
            // index, delay and framerate are all required: a missing value makes parseInt throw
            // NumberFormatException or parseFloat throw NullPointerException.
            frames.add(new Frame(Integer.parseInt(attributes.getValue("index")), Float.parseFloat(attributes.getValue("delay")), Float.parseFloat(attributes.getValue("framerate"))));
        }
        
        public void addAction(final Attributes attributes) {
            ((Frame)frames.get(-1 + frames.size())).addAction(attributes);
        }
    }
    
    public class Frame
    {
        public int index;
        public float delay;
        public float framerate;
        public ArrayList actions;
        
        public Frame(final int index, final float delay, final float framerate) {
            this.index = index;
            this.delay = delay;
            this.framerate = framerate;
        }
        
        public void addAction(final Attributes attributes) {
            if (actions == null) {
                actions = new ArrayList();
            }
            actions.add(new FrameAction(attributes.getValue("name"), attributes.getValue("index")));
        }
    }
    
    public class FrameAction
    {
        public int type;
        public int frame;
        
        /**
         * stop, play, gotoAndPlay and gotoAndStop map to types 1 to 4; a null or other name leaves
         * type 0, and frame is 0 when no index is given.
         */
        public FrameAction(final String name, final String frameIndex) {
            if (name != null) {
                if (name.equals("stop")) {
                    type = 1;
                }
                else if (name.equals("play")) {
                    type = 2;
                }
                else if (name.equals("gotoAndPlay")) {
                    type = 3;
                }
                else if (name.equals("gotoAndStop")) {
                    type = 4;
                }
            }
            if (frameIndex != null) {
                frame = Integer.parseInt(frameIndex);
            }
        }
    }
}
