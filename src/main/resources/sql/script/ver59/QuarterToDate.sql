CREATE FUNCTION QuarterToDate(y INT, q INT, m INT) RETURNS SMALLINT DETERMINISTIC
BEGIN
  IF m = 1 THEN RETURN (y - 2000) * 372 + (q * 3 - 1) * 31 + IF(q = 2 OR q = 3, 30, 31); END IF;
  RETURN (y - 2000) * 372 + (q * 3 - 3) * 31 + 1;
END
