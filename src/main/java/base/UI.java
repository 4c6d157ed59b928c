/*
 * Holds the application's shared Swing look: static fonts, colors, a color ramp and a blank icon,
 * plus two routines that push them into UIManager. MT_Colors writes a long series of UIDefaults
 * entries (colors, borders, fonts, Hungarian texts, tree metrics and custom UI delegate class
 * names) through the private put helper, then may override a few fonts at the end. setUIFont
 * separately swaps every FontUIResource default for a single font. Both change global UIManager
 * state, so they affect components whose UI is created afterwards and should run before the
 * windows are built.
 */
package base;

import components.CheckBoxIcon;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.DimensionUIResource;
import javax.swing.plaf.FontUIResource;

import main.MainForm;

public class UI {	
	
    /**
     * As a static byte it starts at 0, which equals UGYVED, until something assigns it.
     */
    public static byte Software;
	public static final byte UGYVED =	0;
	public static final byte HVGGUI =	1;
	public static final byte IRATMINTA=	2;

	/**
	 * Loaded from the classpath when the class initializes; MT_Colors installs this same image as
	 * all four internal frame title button icons.
	 */
	public static ImageIcon emptyIcon=new ImageIcon(UI.class.getResource("/images/1.gif"));
	/**
	 * BasePlainFont, BaseItalicFont, BaseBoldFont and DefFont have no initializer and stay null
	 * until assigned. MT_Colors reads DefFont for many font keys, so it must be set before that
	 * call: UIDefaults.put with a null value removes the key instead of storing anything.
	 */
	public static Font BasePlainFont,BaseItalicFont,BaseBoldFont, LittleFont = new Font("Dialog", Font.PLAIN, 10 ), MenuFont = new Font("Dialog", Font.PLAIN, 11 ), BoldMenuFont = new Font("Dialog", Font.BOLD, 11 ),
    					DefFont, Def2Font = new Font("Times New Roman", Font.PLAIN, 11 ), PiciFont = new Font("Dialog", Font.PLAIN, 12 ), BoldDefFont = new Font("Dialog", Font.BOLD, 12 ),
    					TextFont = new Font("Dialog", Font.PLAIN, 13 ), PTextFont = new Font("Serif", Font.PLAIN, 10 );
	public static final int DISP_AND_PRINTER_DIFF = 21;
	/**
	 * Translation that shifts drawing two units upward (negative y).
	 */
	private static AffineTransform sup=AffineTransform.getTranslateInstance(0,-2);
	public static Font listafont = new Font("Times New Roman", Font.PLAIN, 11 );
	public static Font Tree_LawTextFont= new Font("Dialog", Font.PLAIN, 10 );

    /**
     * In MT_Colors HVG_bordo serves as foreground and border color and HVG_sarga as the main
     * background, with HVG_sarga_l for tables, lists and buttons and HVG_sarga_lll for disabled
     * fields; the four-argument colors carry an alpha value, so they are partly transparent.
     */
    public static final Color 
                        MTColor_Green =   new Color(0,125,0),
    					HVG_bordo = new Color(57,48,124),
    					ColorBackground=	new Color(200 ,200, 233 ),
                        HVG_sarga=	new Color(232,208,189),
                        HVG_Color3= new Color(133,122,203),
                        HVGCOLOR_MAINFORM_BG =	new Color( 255, 255, 187 ), 
    					HVGCOLOR_BUBBLE_BASE = new Color( 255, 255, 160, 210 ), 
    					HVGCOLOR_BUBBLE_BORDER = new Color( 255, 200, 0, 210 ), 
    					HVGCOLOR_BUTTON_PRESSED = new Color(133,133,133),
    					HVGCOLOR_NOTE_BKG = new Color(255,255,204),
    					HVGCOLOR_NOTE_BASELINE = Color.BLUE,
    					HVG_bordo_l = new Color(255,156,113),
                        HVG_sarga_l=	new Color(244,233,223), 
                        HVG_sarga_ll=	new Color(255,233,168), 
    					HVG_sarga_lll=	new Color(255,250,179), 
                        HVG_sarga_d=	new Color(249,223,121, 150), 
                        HVGCOLOR_LINK = new Color(64,64,192),
    					HVGCOLOR_UNIT = new Color( 102,102,153);

/*############################# HVG COLORS #############################*/
	public static Color[] colors={	new Color(156,158,222),//		 #9c9ede
									new Color(188,190,220),//		 #bcbedc
									new Color(217,218,235),//		 #d9daeb
									Color.WHITE,//		 #ffffff
									new Color(216,217,234),//		 #d8d9ea
									new Color(187,189,220),//		 #bbbddc
									new Color(167,169,210),//		 #a7a9d2
									new Color(157,160,205),//		 #9da0cd
									new Color(147,150,200),//		 #9396c8
									new Color(140,143,196),//		 #8c8fc4
									new Color(135,138,194),//		 #878ac2
									new Color(131,134,192),//		 #8386c0
									new Color(127,130,190)};//	 	 #7f82be
/*############################# HVG COLORS #############################*/
	
	public static void setUIFont (FontUIResource f)
	{
		// Walks the keys of the merged defaults but reads each value back through UIManager.get,
		// so lazily created values are resolved before the type test.
		Enumeration keys = UIManager.getDefaults().keys();
		while (keys.hasMoreElements())
		{
	    	Object key = keys.nextElement();
	    	Object value = UIManager.get (key);

	    	// Only FontUIResource entries are replaced; entries holding a plain Font, such as
	    	// Def2Font or TextFont installed by MT_Colors, are left as they are.
	    	if (value != null && value instanceof FontUIResource)
	      	{
	        	UIManager.put (key, f);
	      }
    	}
   	}
   	
    /**
     * Installs the whole theme in one pass. Its result depends on DefFont, Def2Font and TextFont
     * being assigned beforehand, and the order matters: the final Linux block overwrites some font
     * keys that the earlier put calls set.
     */
    public static void MT_Colors( Hashtable defaultProps ) {

		// Written straight into the look-and-feel defaults table rather than through put, as a
		// fixed 20-point SansSerif font.
		UIManager.getLookAndFeelDefaults().put("defaultFont", new Font("SansSerif", Font.PLAIN, 20));

		put("MenuBar.background", HVG_sarga );
		put("Menu.background", HVG_sarga );
		put("Menu.selectionForeground", HVG_sarga );
		// colors[9] (#8c8fc4) is the common selection background for menus, tables, combo boxes,
		// lists and text components.
		put("Menu.selectionBackground", colors[9] );
		put("PopupMenu.foreground", HVG_sarga );
		put("PopupMenu.background",HVG_sarga);
		put("PopupMenu.border",BorderFactory.createLineBorder( HVG_bordo,1) );

		put("MenuItem.background", HVG_sarga );
		put("MenuItem.selectionForeground", HVG_sarga );
		put("MenuItem.selectionBackground", colors[9] );
		put("CheckBoxMenuItem.background", HVG_sarga );
		put("CheckBoxMenuItem.selectionBackground", HVG_bordo );
		put("CheckBoxMenuItem.selectionForeground", HVG_sarga );
		put("Table.foreground", HVG_bordo );
		put("Table.background", HVG_sarga_l  );
		put("Table.selectionForeground", HVG_sarga );
		put("Table.selectionBackground", colors[9] );
		put("Table.font", DefFont );
		put( "TableHeader.foreground", HVG_bordo );
		put("TableHeader.background",HVG_sarga);
		put( "TableHeader.font", TextFont );
		put("ScrollPane.background",HVG_sarga_l);
		put("ScrollPane.border", BorderFactory.createEmptyBorder());

		put("ComboBox.foreground", HVG_bordo );
		put("ComboBox.background", Color.white );
		put("ComboBox.selectionForeground", HVG_sarga );
		put("ComboBox.selectionBackground", colors[9] );
		put("ComboBox.disabledForeground", HVG_bordo );
		put("ComboBox.disabledBackground", HVG_sarga_lll );
		put("ComboBox.border", BorderFactory.createLineBorder( HVG_bordo,1) );
		put( "ComboBox.font", DefFont );
		
		put("PasswordField.foreground", HVG_bordo );
		put("PasswordField.selectionForeground", HVG_sarga );
		put("PasswordField.selectionBackground", colors[9] );
 		put("PasswordField.border", BorderFactory.createLineBorder( HVG_bordo,1) );

		put("TextField.foreground", HVG_bordo );
		put("TextField.selectionForeground", HVG_sarga );
		put("TextField.selectionBackground", colors[9] );
		put("TextField.disabledForeground", HVG_bordo );
		put("TextField.disabledBackground", HVG_sarga_lll );
 		put("TextField.border", BorderFactory.createLineBorder( HVG_bordo,1) );
		put( "TextField.font", DefFont );

		put("List.foreground", HVG_bordo);
		put("List.background", HVG_sarga_l  );
		put("List.selectionForeground", HVG_sarga);
		put("List.selectionBackground", colors[9]);
 		put("List.border", BorderFactory.createLineBorder(HVG_bordo,1));
		put( "List.font", DefFont );

		put("Button.foreground",HVG_bordo);
		put("Button.background",HVG_sarga_l);
		put("Button.select", HVG_sarga_l);
		// A TitledBorder with no title around an empty border, so buttons draw no visible outline.
		put("Button.border",new TitledBorder( BorderFactory.createEmptyBorder() ) );
		put( "Button.font", Def2Font );

		put("TitledBorder.titleColor",HVG_bordo);
		put("TitledBorder.font",DefFont);

		put("Label.foreground",HVG_bordo);
		put("JLabel.font",DefFont);
		put("Label.font",DefFont);

// Toolbar

		put("ToolBar.foreground", HVG_bordo);
		put("ToolBar.background", HVG_sarga);
		// Separator gap 10 wide by 20 high; DimensionUIResource marks it as a look-and-feel value
		// that a later look-and-feel switch may replace.
		put("ToolBar.separatorSize", new DimensionUIResource(10,20) );

		put("ToolBar.dockingForeground", HVG_bordo);
		put("ToolBar.dockingBackground",HVG_bordo);
		put("ToolBar.floatingForeground",HVG_bordo);
		put("ToolBar.floatingBackground",HVG_bordo);

		put("TextPane.foreground", HVG_bordo);
		put("TextPane.selectionForeground", HVG_sarga);
		put("TextPane.selectionBackground", colors[9]);
		put("TextPane.disabledForeground", HVG_bordo );
		put("TextPane.disabledBackground", HVG_sarga_lll );
 		put("TextPane.border", BorderFactory.createLineBorder(HVG_bordo,1));

 		
		put("RadioButton.font", DefFont);
		put("RadioButton.background", HVG_sarga );
		put("CheckBox.font", DefFont);
		// A single CheckBoxIcon instance is created here and shared by every check box that takes
		// its icon from the defaults.
		put("CheckBox.icon",new CheckBoxIcon());
		put("CheckBox.background",HVG_sarga);
		put("CheckBox.foreground",HVG_bordo);
		put("CheckBox.disabledBackground",HVG_sarga);
		put("CheckBox.disabledForeground",HVG_bordo);
		put("EditorPane.foreground", HVG_bordo);
		put("EditorPane.background", Color.white);
		put("EditorPane.selectionForeground", HVG_sarga);
		put("EditorPane.selectionBackground", colors[9]);
		put("EditorPane.disabledForeground", HVG_bordo );
		put("EditorPane.disabledBackground", HVG_sarga_lll );
 		put("EditorPane.border", BorderFactory.createLineBorder(HVG_bordo,1));

		put("TextArea.foreground", HVG_bordo);
		put("TextArea.background", Color.white);
		put("TextArea.selectionForeground", HVG_sarga);
		put("TextArea.selectionBackground", colors[9]);
		put("TextArea.disabledForeground", HVG_bordo );
		put("TextArea.disabledBackground", HVG_sarga_lll );
 		put("TextArea.border", BorderFactory.createLineBorder(HVG_bordo,1));

		put("ScrollBar.background", HVG_sarga_l);
		put("ToolTip.foreground", HVG_bordo );
		put("ToolTip.background", HVG_sarga );
		put("TabbedPane.background", HVG_sarga);
		put("TabbedPane.selected", HVG_sarga_l );

		put("OptionPane.background", HVG_sarga );
		// Hungarian button captions for option panes; the mnemonic entries are stored as numeric
		// strings.
		put("OptionPane.noButtonText", "Nem" );
		put("OptionPane.okButtonText", "Rendben" );
		put("OptionPane.yesButtonText", "Igen" );
		put("OptionPane.yesButtonMnemonic","73");
		put("OptionPane.cancelButtonText", "M\u00e9gsem");
		put("OptionPane.cancelButtonMnemonic","77");

		put("Panel.background", HVG_sarga );

 		put("windowBorder.background",HVG_sarga);

 		
 		
// JTree
		put("Tree.hash", HVG_bordo_l ); //szaggatottvonal
		// Indents and row height are boxed because UIDefaults holds objects; every tree row
		// becomes 16 pixels high.
		put("Tree.leftChildIndent", new Integer(1) );
		put("Tree.rightChildIndent", new Integer(10) );
		put("Tree.lineTypeDashed", new Boolean(true) );
		put("Tree.rowHeight", new Integer(16) );

		
		put("ToggleButton.border", BorderFactory.createEmptyBorder());

		// Hungarian captions and tooltips for the file chooser's buttons and labels.
		put("FileChooser.cancelButtonText", "M\u00e9gsem" );
		put("FileChooser.cancelButtonToolTipText", "M\u00e9gsem" );
		put("FileChooser.detailsViewButtonToolTipText", "F\u00e1jlok r\u00e9szletes adatai" );
		put("FileChooser.fileNameLabelText", "F\u00e1jl neve:" );
		put("FileChooser.filesOfTypeLabelText", "F\u00e1jl t\u00edpusa:");
		put("FileChooser.saveButtonText", "Kiv\u00e1laszt" );
		put("FileChooser.saveButtonToolTipText", "Kiv\u00e1laszt" );
		put("FileChooser.upFolderToolTipText", "Egy szinttel feljebb" );
		put("FileChooser.newFolderToolTipText", "\u00daj k\u00f6nyvt\u00e1r l\u00e9trehoz\u00e1sa" );
		put("FileChooser.listViewButtonToolTipText", "Egyszer\u0171 lista" );
		put("FileChooser.saveInLabelText", "M\u0171velet helye:");
		put("FileChooser.desktopFolderToolTipText", "Asztal");
		// Frames keep the platform's native decorations while dialogs ask the look and feel to
		// draw theirs.
		JFrame.setDefaultLookAndFeelDecorated(false);
		JDialog.setDefaultLookAndFeelDecorated(true);
 		
		// Mapping a UI class ID to a class name makes UIManager load that class by reflection when
		// such a component creates its UI and call its static createUI method, so each name must
		// match a class on the classpath.
		put("SplitPaneUI","components.FSplitPaneUI");
		put("ScrollBarUI","components.FScrollBarUI");
		put("RootPaneUI","components.FRootPaneUI");
		put("ComboBoxUI","components.FComboBoxUI");
		put("ButtonUI","components.FButtonUI");
		put("ProgressBarUI","components.FProgressBarUI");
		put("InternalFrameUI","components.FInternalFrameUI");
		put("ToolBarSeparatorUI","components.LineToolBarSeparatorUI");
		put( "PopupMenuSeparatorUI", "components.FPopupMenuSeparatorUI");

		put("InternalFrame.maxButtonToolTip","Nagy m\u00e9ret");
		put("InternalFrame.closeButtonToolTip","Bez\u00e1r\u00e1s");
		put("InternalFrame.iconButtonToolTip","Kis m\u00e9ret");
		put("InternalFrame.restoreButtonToolTip","El\u0151z\u0151 m\u00e9ret");
		put("InternalFrame.border", BorderFactory.createLineBorder( HVG_bordo,2));
		// All four icons are the same blank image, so the internal frame title buttons show no
		// standard glyphs.
		put("InternalFrame.maximizeIcon",emptyIcon);
		put("InternalFrame.minimizeIcon",emptyIcon);
		put("InternalFrame.iconifyIcon",emptyIcon);
		put("InternalFrame.closeIcon",emptyIcon);
     	
		// The same one-pixel HVG_bordo line is used for the frame border and every dialog kind, so
		// all of them share one outline.
		put("RootPane.frameBorder",BorderFactory.createLineBorder( HVG_bordo,1));
		put("RootPane.plainDialogBorder",BorderFactory.createLineBorder( HVG_bordo,1));
		put("RootPane.informationDialogBorder",BorderFactory.createLineBorder(HVG_bordo,1));
		put("RootPane.errorDialogBorder",BorderFactory.createLineBorder(HVG_bordo,1));
		put("RootPane.colorChooserDialogBorder",BorderFactory.createLineBorder(HVG_bordo,1));
		put("RootPane.fileChooserDialogBorder",BorderFactory.createLineBorder(HVG_bordo,1));
		put("RootPane.questionDialogBorder",BorderFactory.createLineBorder(HVG_bordo,1));
		put("RootPane.warningDialogBorder",BorderFactory.createLineBorder(HVG_bordo,1));
		put("ProgressBar.border",BorderFactory.createLineBorder( HVG_sarga,1));
		
		// Turns off continuous relayout while a window is being resized, so contents are laid out
		// again only when resizing ends, where the platform supports the setting.
		Toolkit.getDefaultToolkit().setDynamicLayout(false);

		
            // Runs after every put above, so when the MainForm flag is set a 12-point Arial
            // replaces DefFont for labels and text components; these calls go to UIManager.put
            // directly instead of the helper.
            if (MainForm.linux_rossz_font) {

                Font f=new Font("Arial",0,12);

                UIManager.put("Label.font", f);
                UIManager.put("TextField.font", f);
                UIManager.put("TextArea.font", f);
                UIManager.put("TextPane.font", f);
                UIManager.put("EditorPane.font", f);
            }

   	}

	/**
	 * Removes any existing entry, then stores o in the merged defaults; when o is null (for
	 * example an unset DefFont) nothing is stored and the key ends up absent.
	 */
	private static void put( String key, Object o ){
		UIManager.getDefaults().remove( key );
		UIManager.getDefaults().put( key, o );
	}

}
