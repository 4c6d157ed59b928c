/*
 * Computes window bounds centered inside a reference rectangle or screen size, optionally starting
 * from bounds saved under a window name through Drv.
 */
package base;

import java.awt.Dimension;
import java.awt.Rectangle;

import sql.Drv;

public class center{

	/**
	 * Modifies and returns r itself: r=(100,50,800,600), w=400, h=300 gives x=(800-400)/2+100=300
	 * and y=(600-300)/2+50=200.
	 */
	public static Rectangle Exec(Rectangle r, int w, int h){
		int mw= r.width;
		int mh= r.height;
		int mx= r.x;
		int my= r.y;
		r.width=w;
		r.height=h;
		r.x=(mw-w)/2+mx;
		r.y=(mh-h)/2+my;
		return r;
	}

	public static Rectangle Exec(Rectangle r, int w, int h, String WindowName, boolean center){
   		Rectangle res= Drv.getWindowBounds( WindowName );
		int he=r.height;
		int wi=r.width;
		if (res!=null){
			if (res.y<0){
				res.y=0;
  				res.height=he;
			}
			if (res.x<0){
				res.x=0;
   				res.width=wi;
			}

			// Without centering, the saved bounds are returned as they are and r stays untouched.
			if (!center) return res;
   			w=res.width;
   			h=res.height;
		}
		
		int mw= r.width;
		int mh= r.height;

		int mx= r.x;
		int my= r.y;

		r.width=w;
		r.height=h;

		r.x=(mw-w)/2+mx;
		r.y=(mh-h)/2+my;

		if (r.y<0){
			r.y=0;
 			r.height=he;
		}
		if (r.x<0){
			r.x=0;
 			r.width=wi;
		}
		return r;
	}

	public static Rectangle Exec(Dimension d, int w, int h){
		int mw= d.width;
		int mh= d.height;
		int mx= 0;
		int my= 0;
		Rectangle r= new Rectangle();
		r.width=w;
		r.height=h;
		r.x=(mw-w)/2+mx;
		r.y=(mh-h)/2+my;
		return r;
	}
}
