package utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FIntToStrTest {

    @Test
    void amountsInHungarianWords() {
        FIntToStr i2s = new FIntToStr();
        assertEquals("nulla", i2s.Exec(0));
        assertEquals("tizenkettő", i2s.Exec(12));
        assertEquals("huszonöt", i2s.Exec(25));
        assertEquals("kétszázkilencven", i2s.Exec(290));
        assertEquals("ezerkétszázharmincnégy", i2s.Exec(1234));
        assertEquals("kétezer", i2s.Exec(2000));
        assertEquals("kétezer-egy", i2s.Exec(2001));
        assertEquals("huszonkétezer-háromszázkettő", i2s.Exec(22302));
        assertEquals("egymillió-egyezer", i2s.Exec(1001000L));
        assertEquals("mínusz öt", i2s.Exec(-5));
    }
}
