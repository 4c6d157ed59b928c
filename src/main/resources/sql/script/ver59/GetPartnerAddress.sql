CREATE FUNCTION GetPartnerAddress(partner VARCHAR(1000), idx INT, extid INT, street VARCHAR(255), lotnumber VARCHAR(255), ktjellege VARCHAR(255), hazszam VARCHAR(255), epulet VARCHAR(255), lepcsohaz VARCHAR(255), szint VARCHAR(255), ajto VARCHAR(255), simple TINYINT) RETURNS VARCHAR(1000) DETERMINISTIC
BEGIN
  DECLARE r VARCHAR(1000);
  IF COALESCE(extid, 0) = 0 THEN
    IF partner IS NULL OR idx > LENGTH(partner) - LENGTH(REPLACE(partner, '\n', '')) THEN RETURN ''; END IF;
    RETURN SUBSTRING_INDEX(SUBSTRING_INDEX(partner, '\n', idx + 1), '\n', -1);
  END IF;
  SET r = TRIM(COALESCE(street, ''));
  SET lotnumber = TRIM(COALESCE(lotnumber, ''));
  SET ktjellege = TRIM(COALESCE(ktjellege, ''));
  SET hazszam = TRIM(COALESCE(hazszam, ''));
  SET epulet = TRIM(COALESCE(epulet, ''));
  SET lepcsohaz = TRIM(COALESCE(lepcsohaz, ''));
  SET szint = TRIM(COALESCE(szint, ''));
  SET ajto = TRIM(COALESCE(ajto, ''));
  IF COALESCE(simple, 0) <> 0 THEN RETURN r; END IF;
  IF ktjellege <> '' THEN SET r = CONCAT(r, ' ', ktjellege); END IF;
  IF hazszam <> '' THEN SET r = CONCAT(r, ' ', hazszam); END IF;
  IF epulet <> '' THEN
    IF hazszam <> '' THEN SET r = CONCAT(r, '/', epulet, '. '); ELSE SET r = CONCAT(r, ' ', epulet, ' ép. '); END IF;
  ELSEIF hazszam <> '' THEN SET r = CONCAT(r, '. ');
  END IF;
  IF lepcsohaz <> '' THEN SET r = CONCAT(r, lepcsohaz, '. lh '); END IF;
  IF szint <> '' THEN
    IF ajto <> '' THEN SET r = CONCAT(r, szint); ELSE SET r = CONCAT(r, szint, '. em.'); END IF;
  END IF;
  IF ajto <> '' THEN
    IF szint <> '' THEN SET r = CONCAT(r, '/', ajto, '.'); ELSE SET r = CONCAT(r, ajto, '. ajtó'); END IF;
  END IF;
  IF lotnumber <> '' THEN
    IF r = '' THEN SET r = CONCAT('Hrsz.: ', lotnumber); ELSE SET r = CONCAT(r, CHAR(44 USING utf8mb4), ' hrsz.: ', lotnumber); END IF;
  END IF;
  RETURN r;
END
