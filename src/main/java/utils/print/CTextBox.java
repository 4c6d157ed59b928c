/*
 * Lays out a bordered block of text rows that can split across printed pages, and each row has its
 * own font and alignment. calcHeight has to run first. It measures every row and records in ht
 * which wrapped lines go on which page. draw then paints only the ranges stored for the current
 * page and adds the border. reset clears that plan.
 */
package utils.print;

import base.Charindex;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CTextBox extends CObject {
	/**
	 * rows, fonts and aligns are parallel lists, so index i in each belongs to the same row;
	 * addRows appends to all three together, keeping them the same length.
	 */
	Vector<String> rows=new Vector<String>();
	Vector<Font> fonts=new Vector<Font>();
	Vector<Byte> aligns=new Vector<Byte>();
	
	public static Color clrLine =new Color(120,120,120);
	public static Color clrBGC =new Color(220,220,220);
	
	
	byte bordertype=0;
	public static final byte BORDER_TOP=1;
	public static final int SPACE=1;
	public static final byte BORDER_ALL_ROUNDED = 2;
	private int firstpage;
	public CTextBox(F2Paper paper,byte bordertype) {
		this.bordertype=bordertype;
		this.paper=paper;
	}
	public void addRows(Font f,byte align,String row) {
		rows.add(row);
		aligns.add(align);
		fonts.add(f);
	}
	@Override
	public Rectangle2D.Double getBounds(int sidecalc) {
		// A box not bound to a page (OnPage is Integer.MAX_VALUE) reports the height stored under
		// Integer.MAX_VALUE, whatever page is asked for.
		if(OnPage==Integer.MAX_VALUE)
			sidecalc=Integer.MAX_VALUE;
		return new Rectangle2D.Double(x,y,w,paper.m(getHeight(sidecalc)));
	}
	public double calcHeight(Graphics2D g2) {
		 setGr(g2);		
		 // Running draw in measuring mode fills ht and the stored heights; the return value is
		 // always 0, so the height has to be read through getHeight or getBounds.
		 draw(false);
		return 0;
	}
	@Override
	public void draw(Graphics2D g2) {
		setGr(g2);
		draw(true);		
	}
	public boolean isOnPage(int page){
		// An unpaged box shows on every page; otherwise it shows only on pages that got at least
		// one line range in calcHeight.
		if(OnPage==Integer.MAX_VALUE)
			return true;
		if(ht.get(page)!=null)
			return true;
		return false;
	}
	// the wrapped lines (tol..ig) of one row that are placed on a page
	class RowIndex{
		public Integer tol;
		public Integer ig;
		public Integer rowindex;
		RowIndex(Integer ri,Integer tol,Integer ig){
			this.rowindex=ri;
			this.tol=tol;
			this.ig=ig;
		}
	}
	/**
	 * Maps a page number (0 for an unpaged box) to the line ranges placed on that page, in row
	 * order.
	 */
	Hashtable<Integer, Vector<RowIndex>> ht=new Hashtable<Integer, Vector<RowIndex>>();
	
	@Override
	public void reset() {
		super.reset();
		// Dropping the plan makes the next calcHeight distribute the lines again from scratch.
		ht.clear();
	}
	public void draw(boolean draw) {
		
		if(draw){
			int sidecalc=OnPage;
			double H=0,Y=0;
			H=0;
			// Y stays 0, so drawing starts at the box's top, after one SPACE of padding.
			Vector<RowIndex> ve=ht.get(OnPage==Integer.MAX_VALUE?0:Page);
			H+=paper.d(SPACE);
			for (int ii1=0;ii1<ve.size();ii1++) {
				RowIndex ri=ve.get(ii1);
				String row=rows.get(ri.rowindex);
				Font f=fonts.get(ri.rowindex);
				g2.setFont(f);			
				// paintPart draws only lines tol through ig of the row and returns their height,
				// which moves the next row down.
				H+=paper.paintPart(g2,paper.d(x), Y+H, paper.d(w), row, aligns.get(ri.rowindex),false,draw,false,null, ri.tol, ri.ig);
				if(ve.size()-1!=ii1)
					H+=ii1<ve.size()-1?paper.d(SPACE):0;
			}
		}
		if(!draw){
			// measure each row and distribute its lines over the pages
			int sidecalc=OnPage;
			int s=rows.size();
			for (int i = 0; i < s; i++) {
				String row=rows.get(i);
				Font f=fonts.get(i);
				g2.setFont(f);
				Charindex ci=new Charindex();
				// Painting with draw false and a Charindex only measures: ci receives the wrapped
				// line count and the line height.
				paper.paintPart(g2,paper.d(x), 0, paper.d(w), row, (byte)0,false,draw,false,ci,null,null);
				if(sidecalc!=Integer.MAX_VALUE){
					int befert=0;
					setHeights(sidecalc, 0,2*paper.d(SPACE));
					for(;;){
						double hely=getVerticalSpace(sidecalc-OnPage)-getHeight(sidecalc);
						int befer=(int)Math.min(Math.floor(hely/ci.height),ci.RowCount-befert);
						// When nothing fits, befer is 0 and the entry spans tol to tol-1, so it
						// holds no lines.
						RowIndex ri=new RowIndex(i,befert,befert+befer-1);
						Vector<RowIndex> ve=ht.get(sidecalc);
						if(ve==null)
							ht.put(sidecalc, ve=new Vector<RowIndex>());
						ve.add(ri);
						if(befer>0)
							befert+=befer;
						// Adds the height of the placed lines plus a gap after every row but the
						// last.
						setHeights(sidecalc,befer*ci.height+(i<s-1?paper.d(SPACE):0), 2*paper.d(SPACE));
						if(befert>=ci.RowCount)
							break;
						sidecalc++;
					}
				}else{
					Vector<RowIndex> ve=ht.get(sidecalc==Integer.MAX_VALUE?0:sidecalc);
					if(ve==null)
						ht.put(sidecalc==Integer.MAX_VALUE?0:sidecalc, ve=new Vector<RowIndex>());
					ve.add(new RowIndex(i,0,ci.RowCount-1));
					// On an unpaged box the whole row stays on key 0 and its full height is added
					// at once.
					setHeights(sidecalc,ci.RowCount*ci.height, 2*(i<s-1?paper.d(SPACE):0));
				}
			}
		}
		if(draw){
			paper.setPenWidth(g2, paper.d(lineWidth));
		    g2.setColor(clrLine);
		    if(bordertype==BORDER_TOP)
		    	g2.draw(new Line2D.Double(paper.d(x), 0,paper.d(x+w),0));
		    if (bordertype==BORDER_ALL_ROUNDED){
		    	// The rounded border is as tall as the height recorded for the current page.
		    	g2.draw(new RoundRectangle2D.Double(paper.d(x),0, paper.d(w),getHeightWOM(Page), paper.d(CBox.roundSize),paper.d(CBox.roundSize)));
		    }
			paper.resetPenWidth(g2);
		}
	}
	public int getPageCount() {
		// Returns the largest page key in heights, or 0 when none is stored.
		Enumeration<Integer> e=heights.keys();
		Integer l=0;
		while(e.hasMoreElements()){
			Integer r=e.nextElement();
			if(r>l)
				l=r;
		}
		return l;
	}
}
