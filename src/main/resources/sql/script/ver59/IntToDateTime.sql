CREATE FUNCTION IntToDateTime(dt INT, secneed TINYINT) RETURNS VARCHAR(30) DETERMINISTIC
BEGIN
  DECLARE d INT;
  DECLARE t INT;
  DECLARE r VARCHAR(30);
  IF dt IS NULL THEN RETURN NULL; END IF;
  SET d = FLOOR(dt / 65536);
  SET t = (dt & 65535) * 2;
  IF d = 0 THEN SET r = 'null';
  ELSEIF d = 32767 OR d = -32767 THEN SET r = 'bármikor';
  ELSE
    SET d = d + 32735;
    SET r = CONCAT(d DIV 372 + 1912, '.', LPAD((d MOD 372) DIV 31 + 1, 2, '0'), '.', LPAD(d MOD 31 + 1, 2, '0'));
  END IF;
  SET r = CONCAT(r, ' ', LPAD(t DIV 3600, 2, '0'), ':', LPAD((t MOD 3600) DIV 60, 2, '0'));
  IF secneed = 1 THEN SET r = CONCAT(r, ':', LPAD(t MOD 60, 2, '0')); END IF;
  RETURN r;
END
