/*
 * An internal frame that shows fixed text labels, a version line built from FCommon fields, a
 * memory bar and an OK button that disposes the frame. It is centred in the main desktop pane at
 * 300x226, with fixed-size, absolutely positioned components.
 */
package forms;

import base.FCommon;
import base.center;

import components.FMemoryBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;

public class JAbout extends FInternalFrame {

   JLabel lblCompanyName = new JLabel("Készítette Minta Márton ev.");
   JLabel lblSlogen      = new JLabel("\"Hidat verünk az információnak...\"");
   JLabel lblWeb         = new JLabel("Honlap: http://www.jkonto.example");
   JLabel lblMail        = new JLabel("E-mail: info@jkonto.example");

   JLabel lblNyilatkozat  = new JLabel();
   JLabel lblNyilatkozat2 = new JLabel();

   JLabel lblVersion = new JLabel();
   JLabel lblIdent = new JLabel();

   FMemoryBar mb = new FMemoryBar();

   JButton btnOk = new JButton("OK");

    public JAbout()
    {
       super();
       init();
    }

    private void init()
    {
       btnOk.addActionListener(new ActionListener(){
          @Override
		public void actionPerformed(ActionEvent e) {
             dispose();
          }
       });

       // Version is divided by 10 as a float, so 23 shows as "2.3", and SubVersion's text is
       // appended directly after it.
       setTitle("A j-Kontóról ("+String.valueOf(FCommon.Version/10.0f)+String.valueOf(FCommon.SubVersion)+")");
       setClosable(true);
       setMaximizable(false);
       setIconifiable(false);
       setResizable(false);
       setFrameIcon(null);
       setName("About");
       // center.Exec gives a rectangle of the requested size inside the desktop pane's bounds.
       setBounds(center.Exec(FCommon.main.desktopPane.getBounds(), 300, 226));

       // Same version text as the title, followed by FCommon.Identification.
       lblVersion.setText("Használt verzió: "+String.valueOf(FCommon.Version/10.0f)
             +String.valueOf(FCommon.SubVersion)+" "+FCommon.Identification );

       // With a null layout, the setBounds calls below fix each component's position.
       getContentPane().setLayout(null);

       lblCompanyName.setBounds(40, 20, 270, 20);
       lblSlogen.setBounds(40, 40, 270, 20);
       lblWeb.setBounds(40, 60, 270, 20);
       lblMail.setBounds(40, 80, 270, 20);
       lblVersion.setBounds(40, 100, 270, 20);
       lblVersion.setBounds(40, 100, 270, 20);
       // The memory bar sits under the version line, and the OK button is lower still at y=165.
       mb.setBounds(40,120,210,20);
       btnOk.setBounds(100, 165, 70, 20);

       getContentPane().add(lblCompanyName);
       getContentPane().add(lblSlogen);
       getContentPane().add(lblWeb);
       getContentPane().add(lblMail);

       getContentPane().add(lblVersion);
       getContentPane().add(btnOk);
       getContentPane().add(mb);

    }

}
