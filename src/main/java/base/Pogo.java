package base;

/* A MainForm a főablak felépítése végén példányosítja; a hívó semmilyen tagját nem használja. */
public class Pogo {
}
