CREATE FUNCTION GetInvoiceNr(y INT, i INT, e TINYINT) RETURNS VARCHAR(50) READS SQL DATA
BEGIN
  DECLARE pretag VARCHAR(20);
  IF y IS NULL THEN RETURN NULL; END IF;
  IF i < 0 THEN RETURN CONCAT(i, '-'); END IF;
  IF EXISTS (SELECT 1 FROM Invoices c WHERE c.Year = y AND c.Nr > 0) THEN
    SET pretag = (SELECT eti.ContoIndex FROM ElotagInfo eti WHERE eti.Year = y LIMIT 1);
  END IF;
  IF pretag IS NULL THEN SET pretag = (SELECT s.ContoIndex FROM Settings s LIMIT 1); END IF;
  SET pretag = COALESCE(pretag, '');
  IF i <= 0 THEN SET pretag = CONCAT('DBK', IF(pretag = '', '', '-'), pretag); END IF;
  IF pretag <> '' THEN SET pretag = CONCAT(pretag, '-'); END IF;
  RETURN CONCAT(pretag, LEFT(y, 4), '/', ABS(i), IF(e <> 0, '/E', ''));
END
